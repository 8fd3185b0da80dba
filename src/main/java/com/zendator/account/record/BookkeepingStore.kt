/*
 * Keeps every bill record in memory as a list and mirrors it to the default MMKV store as one JSON
 * string under a single key. The list is loaded once when the object is first used, and then each
 * change rewrites the whole string. Adding, removing and updating a record post the current time
 * to the application's live data when the write succeeds. Replacing, merging and per-book removal
 * only write, and clearing drops both the key and the cache.
 */
package com.zendator.account.record

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zendator.account.MyApplication
import com.zendator.account.bean.BillRecord
import com.zendator.account.cashbook.CashBookPrefs
import com.tencent.mmkv.MMKV

object BookkeepingStore {


    private val key: String = "Bookkeeping"

    /**
     * This is read when the object is first touched, so MMKV has to be initialized before any call
     * reaches this store.
     */
    private val storage: MMKV = MMKV.defaultMMKV()

    private val gson = Gson()

    private var bookkeepings: MutableList<BillRecord> = mutableListOf()

    init {
        loadBookkeepings()
    }

    /**
     * When the key is absent, the cache stays as the empty list it started with.
     */
    private fun loadBookkeepings(): List<BillRecord> {
        if (storage.containsKey(key)) {
            val content = storage.decodeString(key)
            bookkeepings = gson.fromJson<MutableList<BillRecord>>(content, object : TypeToken<List<BillRecord>>() {}.type)
        }
        return bookkeepings
    }

    fun addBookkeeping(bookkeeping: BillRecord?): Boolean {
        if (bookkeeping == null) {
            return false
        }

        // A record whose ID is already present is refused without any write, so IDs stay unique
        // through this path.
        val ids = bookkeepings.map { it.ID }

        if (ids.contains(bookkeeping.ID)) {
            return false
        }

        bookkeepings.add(0, bookkeeping)

        // Inserting at index 0 and then sorting by ti descending puts the new record among the
        // others by time, not only on top.
        if (bookkeepings.size > 1){
            // 时间从新到旧排序
            bookkeepings.sortWith { p1: BillRecord, p2: BillRecord -> compareValues(p2.ti, p1.ti) }
        }

        val saved = storage.encode(key, gson.toJson(bookkeepings))
        if (saved) {
            MyApplication.getLiveData()
                .setValue(System.currentTimeMillis().toString())
        }
        return saved
    }

    fun removeBookkeeping(bookkeeping: BillRecord): Boolean {
        bookkeepings.removeAll { it.ID == bookkeeping.ID }
        val saved = storage.encode(key, gson.toJson(bookkeepings))
        if (saved) {
            MyApplication.getLiveData()
                .setValue(System.currentTimeMillis().toString())
        }
        return saved
    }

    // 获取当前账本账单数据
    fun getBookkeepingsForCurrentBook(): List<BillRecord> {
        return bookkeepings.filter {
            it.ca == CashBookPrefs.getSelectedId()
        }
    }

    // 获取所有账本数据
    fun getBookkeepings(): List<BillRecord> {
        return bookkeepings
    }

    fun clear() {
        if (storage.containsKey(key)) {
            storage.removeValueForKey(key)
        }
        bookkeepings.clear()
    }

    /**
     * When no record belongs to the book, it returns true without writing.
     */
    fun removeByBookId(bookID: String) : Boolean{
        if(bookkeepings.none { it.ca == bookID }){
            return true
        }
        bookkeepings.removeAll { it.ca == bookID }
        return storage.encode(key, gson.toJson(bookkeepings))
    }

    /**
     * The parsed list replaces the cache as is, with no sorting and no ID check.
     */
    fun replaceAll(content: String) {
        val type = object : TypeToken<List<BillRecord>>() {}.type
        bookkeepings = gson.fromJson(content, type)
        storage.encode(key, gson.toJson(bookkeepings))
    }

    fun mergeAndSave(content: String): String {
        val type = object : TypeToken<List<BillRecord>>() {}.type
        val remoteBookkeepings: MutableList<BillRecord> = gson.fromJson(content, type)
        // Local records come first in the union, so the ID pass below removes the remote copy. For
        // example, local (ID 1, ti 5) and remote (ID 1, ti 7) leave only the local one.
        val unionResult = bookkeepings.union(remoteBookkeepings)

        val mergedBookkeepings = unionResult.toMutableList()

        // union 只按整条数据去重，id 仍可能重复，这里删掉重复 id 的最后一条
        val ids = unionResult.map { it.ID }.toSet()
        ids.forEach { id ->
            if (unionResult.count { it.ID == id } > 1) {
                val removeIndex =
                    mergedBookkeepings.indexOfLast { it.ID == id }
                mergedBookkeepings.removeAt(removeIndex)
            }
        }

        if (mergedBookkeepings.size > 1) {
            // 时间从新到旧排序
            mergedBookkeepings.sortWith { d1: BillRecord, d2: BillRecord ->
                compareValues(d2.ti, d1.ti)
            }
        }

        bookkeepings = mergedBookkeepings
        // The returned JSON is the same string that was just stored.
        val result = gson.toJson(bookkeepings)
        storage.encode(key, result)

        return result
    }

    fun updateBookkeeping(bookkeeping: BillRecord) : Boolean{
        val existing = bookkeepings.firstOrNull { it.ID == bookkeeping.ID }
        // When no record has the ID, nothing is changed, but the list is still written and the
        // live data still posted.
        if(existing != null){
            existing.la = bookkeeping.la
            existing.am = bookkeeping.am
            existing.ti = bookkeeping.ti
            existing.inc = bookkeeping.inc
            existing.exp = bookkeeping.exp
            existing.re = bookkeeping.re
            existing.ca = bookkeeping.ca
        }

        val saved = storage.encode(key, gson.toJson(bookkeepings))
        if (saved) {
            MyApplication.getLiveData()
                .setValue(System.currentTimeMillis().toString())
        }
        return saved
    }


}
