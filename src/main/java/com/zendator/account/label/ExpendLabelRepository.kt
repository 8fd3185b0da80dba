/*
 * Keeps the expense labels as one JSON array under a single MMKV key, with an in-memory list that
 * mirrors the last value read or written. getLabels loads the array and seeds the defaults on
 * first use. importJson and saveLabels replace the list, and mergeJson folds new labels into the
 * cache by group. mergeJson only includes stored labels if getLabels or a write has filled the
 * cache first.
 */
package com.zendator.account.label

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zendator.account.bean.Label
import com.tencent.mmkv.MMKV

object ExpendLabelRepository {

    private const val KEY = "label_expend"  // 存储键名
    private val store = MMKV.defaultMMKV()  // MMKV 本地存储实例
    private val gson = Gson()             // Gson 解析器

    // 内存缓存，保持运行时最新数据
    private var cache: MutableList<Label> = mutableListOf()

    /**
     * 获取所有支出标签
     * 如果本地存在则读取缓存
     * 否则写入默认标签再读取
     */
    fun getLabels(): MutableList<Label> {
        val result = if (store.containsKey(KEY)) {
            val json = store.decodeString(KEY)
            gson.fromJson<MutableList<Label>>(json, object : TypeToken<List<Label>>() {}.type)
        } else {
            // Storing the defaults here sends later calls down the stored branch, so they are
            // seeded only once.
            store.encode(KEY, gson.toJson(DefaultLabels.expendLabels()))
            DefaultLabels.expendLabels()
        }
        cache = result
        return result
    }

    /**
     * 用导入的 JSON 替换当前支出标签并保存
     */
    fun importJson(content: String) {
        val incoming: MutableList<Label> = gson.fromJson(content, object : TypeToken<List<Label>>() {}.type)
        cache = incoming
        store.encode(KEY, gson.toJson(incoming))
    }


    /**
     * 保存新的支出标签列表
     */
    fun saveLabels(data: List<Label>): Boolean {
        cache = data.toMutableList() // 保存最新数据
        return store.encode(KEY, gson.toJson(cache))
    }

    /**
     * 合并导入的 labels，跟进cache，跟本地数据合并
     */
    fun mergeJson(content: String): String {
        // 解析传入 JSON
        val incoming: MutableList<Label> = gson.fromJson(content, object : TypeToken<List<Label>>() {}.type)

        // 合并原 cache 和导入数据，分组去重
        val newData = cache + incoming
        // Example: cache [A:{x,y}] and incoming [A:{y,z}, B:{w}] give groups A then B. A holds x,
        // y and z once each, and B holds w. The union lists the cache's groups first.
        val newGroups = cache.map { it.grpupName } union incoming.map { it.grpupName }

        cache = newGroups.map { groupName ->
            val subcategories = newData
                .filter { it.grpupName == groupName }
                .flatMap { it.subcategory }
                .toSet()
                .toMutableList()
            Label(groupName, subcategories)
        }.toMutableList()

        // 写入并返回
        return gson.toJson(cache).also {
            store.encode(KEY, it)
        }
    }

    fun clear() {
        cache.clear()
        store.removeValueForKey(KEY)
    }
}
