/*
 * Holds the income labels as a JSON array under their own MMKV key, with a cached list kept in
 * step with each write. On first read it stores the default income labels and returns them. An
 * import either replaces the labels or is merged into the cached list group by group, and the
 * merge only sees stored labels after something has filled the cache.
 */
package com.zendator.account.label

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zendator.account.bean.Label
import com.tencent.mmkv.MMKV

object IncomeLabelRepository {

    private const val KEY = "label_income"  // 收入标签在本地存储中的键名
    private val store = MMKV.defaultMMKV()  // MMKV 本地存储实例
    private val gson = Gson()             // Gson 解析器

    // 内存缓存，保持运行时最新数据
    private var cache: MutableList<Label> = mutableListOf()

    /**
     * 获取所有收入标签
     * 如果本地存在则读取缓存，否则写入默认标签再读取
     */
    fun getLabels(): MutableList<Label> {
        val result = if (store.containsKey(KEY)) {
            val json = store.decodeString(KEY)
            gson.fromJson<MutableList<Label>>(json, object : TypeToken<List<Label>>() {}.type)
        } else {
            store.encode(KEY, gson.toJson(DefaultLabels.incomeLabels()))
            DefaultLabels.incomeLabels()
        }
        cache = result
        return result
    }


    /**
     * 用导入的 JSON 替换当前收入标签并保存
     */
    fun importJson(content: String) {
        val incoming: MutableList<Label> = gson.fromJson(content, object : TypeToken<List<Label>>() {}.type)
        cache = incoming
        store.encode(KEY, gson.toJson(incoming))
    }


    /**
     * 保存新的收入标签列表
     */
    fun saveLabels(data: List<Label>): Boolean {
        cache = data.toMutableList() // 更新内存缓存
        return store.encode(KEY, gson.toJson(cache))
    }


    /**
     * 合并导入的 labels，跟进cache，跟本地数据合并
     */
    fun mergeJson(content: String): String {
        val incoming: MutableList<Label> = gson.fromJson(content, object : TypeToken<List<Label>>() {}.type)

        // Every label from both lists is kept here, and the filter for each group then gathers the
        // subcategories from all labels in that group.
        val mergedList = cache + incoming

        val newGroups = cache.map { it.grpupName } union incoming.map { it.grpupName }
        // Each group becomes exactly one Label, so a group that appears several times collapses
        // into one. Duplicate subcategories are dropped by equality, in order of first appearance.
        cache = newGroups.map { groupName ->
            Label(
                grpupName = groupName,
                subcategory = mergedList
                    .filter { it.grpupName == groupName }
                    .flatMap { it.subcategory }
                    .toSet() // 去重
                    .toMutableList()
            )
        }.toMutableList()

        return gson.toJson(cache).also {
            store.encode(KEY, it)
        }
    }


    /**
     * Once the key is removed, the next getLabels call stores the defaults again.
     */
    fun clear() {
        cache.clear() // 清空内存缓存
        store.removeValueForKey(KEY)
    }
}
