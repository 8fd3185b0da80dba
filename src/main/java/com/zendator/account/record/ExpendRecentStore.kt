package com.zendator.account.record

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.mmkv.MMKV

/**
 * Most-recently-used expense categories, newest first, capped at 10 and persisted as JSON.
 */
object ExpendRecentStore {

    private val key: String = "ExpendRecentlyKey"

    private val storage: MMKV = MMKV.defaultMMKV()

    private val gson = Gson()

    private var categories: MutableList<String> = mutableListOf()

    // The stored history is read at once, so an add or a merge before the first read keeps it.
    init {
        getCategories()
    }

    fun addCategory(category: String): Boolean {
        // An already-present category keeps its position instead of moving to the front.
        if(categories.contains(category)){
            return false
        }

        categories.add(0, category)
        // Trims in place so only indices 0..9 remain; an 11th entry drops the oldest.
        if(categories.size > 10){
            // 只显示10条
            categories.subList(10, categories.size).clear()
        }
        return storage.encode(key, gson.toJson(categories))
    }

    fun getCategories(): List<String> {
        // The cache is read again from storage on each call.
        if (storage.containsKey(key)) {
            val content = storage.decodeString(key)
            categories = gson.fromJson<MutableList<String>>(content, object : TypeToken<List<String>>() {}.type)
        }
        return categories
    }

    fun clear() {
        categories.clear()
        storage.removeValueForKey(key)
    }

    fun replaceAll(content: String) {
        val type = object : TypeToken<List<String>>() {}.type
        categories = gson.fromJson(content, type)
        storage.encode(key, gson.toJson(categories))
    }

    fun mergeCategories(content: String): String {
        val type = object : TypeToken<List<String>>() {}.type
        val remoteList: MutableList<String> = gson.fromJson(content, type)
        // Local order is kept with new remote entries appended, up to the 10-item cap.
        categories = categories.union(remoteList).take(10).toMutableList()
        val result = gson.toJson(categories)
        storage.encode(key, result)

        return result
    }
}
