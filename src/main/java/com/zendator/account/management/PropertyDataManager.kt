/*
 * Keeps the user's property accounts as an in-memory list mirrored as JSON under one MMKV key,
 * with six display colors and six background images for them. loadProperties fills the list from
 * storage, or seeds three entries on first use, and is needed before anything else reads it, since
 * the list starts empty. Each edit rewrites the whole list to MMKV, and on success posts the
 * current time to the app-wide LiveData so observers refresh. restoreProperties and
 * mergeProperties take cloud JSON during restore and write their result back without that
 * notification.
 */
package com.zendator.account.management

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zendator.account.MyApplication
import com.zendator.account.R
import com.zendator.account.bean.PropertyBean
import com.tencent.mmkv.MMKV

object PropertyDataManager {

    val colors: List<String> = listOf(
        "#FFBA76",
        "#FF6C00",
        "#B165F2",
        "#14C151",
        "#30AAFF",
        "#FF3E0A",
    )

    val backgroundImages: List<Int> = listOf(
        R.mipmap.bg_cc_lq,
        R.mipmap.bg_cc_lq_2,
        R.mipmap.bg_cc_tjcc,
        R.mipmap.bg_cc_wx,
        R.mipmap.bg_cc_zfb,
        R.mipmap.bg_cc_1,
    )

    private const val propertyDataKey = "property_data_key"
    private val mmkv = MMKV.defaultMMKV()
    private val gson = Gson()
    private var properties = mutableListOf<PropertyBean>()

    /**
     * Duplicates are judged by name, not UID: adding a second entry with an existing name returns
     * false and writes nothing.
     */
    fun addProperty(propertyBean: PropertyBean): Boolean {
        val names = properties.map {
            it.name
        }
        if (names.contains(propertyBean.name)) {
            return false
        }
        properties.add(propertyBean)
        val result = mmkv.encode(propertyDataKey, gson.toJson(properties))
        if (result) {
            MyApplication.getLiveData().value = System.currentTimeMillis().toString()
        }
        return result
    }

    /**
     * Removes every entry with a matching UID and rewrites storage even when nothing matched.
     */
    fun removeProperty(propertyBean: PropertyBean): Boolean {
        properties.removeAll {
            it.UID == propertyBean.UID
        }
        val result = mmkv.encode(propertyDataKey, gson.toJson(properties))
        if (result) {
            MyApplication.getLiveData().value = System.currentTimeMillis().toString()
        }
        return result
    }


    /**
     * Returns the cached list itself, so a caller's edits change it directly but reach MMKV only
     * on the next write.
     */
    fun getProperties(): MutableList<PropertyBean> {
        return properties
    }

    /**
     * Each call replaces the cached list from storage, discarding unsaved in-memory edits. Without
     * a stored key it seeds three zero-balance entries with IDs 2022 to 2024 and saves them at
     * once.
     */
    fun loadProperties(): List<PropertyBean> {
        if (mmkv.containsKey(propertyDataKey)) {
            val json = mmkv.decodeString(propertyDataKey)
            properties = gson.fromJson(json, object : TypeToken<List<PropertyBean>>() {}.type)
        } else {
            properties = mutableListOf(
                PropertyBean("0.00", "微信",  "#14C151", System.currentTimeMillis() + 10, 2022),
                PropertyBean("0.00", "支付宝", "#30AAFF", System.currentTimeMillis() + 20, 2023),
                PropertyBean("0.00", "零钱", "#FFBA76", System.currentTimeMillis() + 30, 2024),
            )
            mmkv.encode(propertyDataKey, gson.toJson(properties))
        }
        return properties
    }

    /**
     * Removing the key makes the next loadProperties seed the three default entries again.
     */
    fun clearProperties() {
        properties.clear()
        mmkv.removeValueForKey(propertyDataKey)
    }

    fun restoreProperties(json: String): Boolean {
        properties = gson.fromJson(json, object : TypeToken<List<PropertyBean>>() {}.type)
        return mmkv.encode(propertyDataKey, gson.toJson(properties))
    }

    /**
     * Keeps the caller's list object as the cache, so later changes to it show up here.
     */
    fun replaceProperties(data: MutableList<PropertyBean>): Boolean {
        properties = data
        return mmkv.encode(propertyDataKey, gson.toJson(data))
    }

    fun mergeProperties(json: String): String {
        val newList = gson.fromJson<MutableList<PropertyBean>>(
            json,
            object : TypeToken<List<PropertyBean>>() {}.type
        )
        // 删除默认的账户
        properties.removeAll {
            it.ID == 2022 || it.ID == 2023 || it.ID == 2024
        }
        // union keeps local entries first, then cloud entries not equal to any local one.
        val merged = properties.union(newList).toMutableList()
        val uids = merged.map {
            it.UID
        }.toSet()
        // For each UID seen more than once, the last occurrence is removed, so a local entry beats
        // its cloud copy. Example: local [A(uid 1)], cloud [A'(uid 1), B(uid 2)] gives [A, A', B],
        // and uid 1's last copy A' is dropped, leaving [A, B].
        uids.forEach {
            val count = merged.count { property ->
                property.UID == it
            }
            if (count > 1) {
                merged.removeAt(merged.indexOfLast { property ->
                    property.UID == it
                })
            }
        }
        properties = merged
        val mergedResult = gson.toJson(merged)
        mmkv.encode(propertyDataKey, mergedResult)
        // The merged JSON goes back to restoreLocalData, which uploads it as the cloud value.
        return mergedResult
    }

    /**
     * Finds the entry by UID and returns false without writing when none matches.
     */
    fun updateProperty(propertyBean: PropertyBean): Boolean {
        val index = properties.indexOfFirst {
            it.UID == propertyBean.UID
        }
        if (index == -1) {
            return false
        }
        properties[index] = propertyBean
        val result = mmkv.encode(propertyDataKey, gson.toJson(properties))
        if (result) {
            MyApplication.getLiveData().value = System.currentTimeMillis().toString()
        }
        return result
    }
}
