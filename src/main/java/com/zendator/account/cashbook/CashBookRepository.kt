/*
 * Keeps the cash books in memory and stores them with Gson as one JSON array under a single MMKV
 * key. The object's init runs loadBooks, which seeds a default book if the list is empty and moves
 * the selected book to the front. Each change edits or replaces books and then writes the whole
 * list again. addBook, updateBook and removeBook also post the current time to the application
 * LiveData after a successful write so observers can refresh. getBooks returns the live list
 * itself, not a copy.
 */
package com.zendator.account.cashbook

import com.google.gson.Gson
import com.zendator.account.MyApplication
import com.zendator.account.bean.CashBook
import com.tencent.mmkv.MMKV
import java.util.Collections

/**
 * 账本数据仓储
 */
object CashBookRepository {
    private const val DATA_KEY = "cashbook_data_key"
    private val store: MMKV = MMKV.defaultMMKV()
    private val gson = Gson()

    private var books: MutableList<CashBook> = ArrayList()

    fun getBooks(): MutableList<CashBook> = books

    /**
     * Returns an empty string when no book has the selected ID.
     */
    fun getSelectedBookName(): String = books.firstOrNull {
        it.ID == CashBookPrefs.getSelectedId()
    }?.name.orEmpty()

    fun loadBooks(): List<CashBook> {
        if (store.containsKey(DATA_KEY)) {
            val jsonStr: String? = store.decodeString(DATA_KEY)
            val type = CashBookListLoadType().type
            // Stored JSON that is empty or parses to null leaves an empty list, seeded below.
            books = gson.fromJson<MutableList<CashBook>>(jsonStr, type) ?: ArrayList()
        }
        if (books.isEmpty()) {
            books = mutableListOf(defaultBook)
            store.encode(DATA_KEY, gson.toJson(books))
        }

        // Example: with [A, B, C] and C selected, slots 0 and 2 swap to give [C, B, A], which is
        // stored again. If no book has the selected ID, the order stays the same.
        if (books[0].ID != CashBookPrefs.getSelectedId()) {
            val index = books.indexOfFirst { it.ID == CashBookPrefs.getSelectedId() }
            if (index != -1) {
                Collections.swap(books, 0, index)
                store.encode(DATA_KEY, gson.toJson(books))
            }
        }

        return books
    }

    fun addBook(cashBook: CashBook): Boolean {
        val idList = books.map { it.ID }
        // Books are matched by ID, so a second book with the same ID is refused and nothing is
        // written.
        if (idList.contains(cashBook.ID)) {
            return false
        }
        books.add(cashBook)
        val success = store.encode(DATA_KEY, gson.toJson(books))
        if (success) {
            MyApplication.getLiveData().value = System.currentTimeMillis().toString()
        }
        return success
    }

    fun restoreFromJson(jsonStr: String): Boolean {
        val type = CashBookListRestoreType().type
        // Replaces the whole list. JSON that parses to null leaves an empty list, and no default
        // book is seeded here.
        books = gson.fromJson<MutableList<CashBook>>(jsonStr, type) ?: ArrayList()
        return store.encode(DATA_KEY, gson.toJson(books))
    }

    fun mergeFromJson(jsonStr: String): String {
        val type = CashBookListMergeType().type
        val list: List<CashBook> = gson.fromJson(jsonStr, type) ?: emptyList()
        // union keeps the current books first, then adds incoming books not equal to one already
        // present.
        val newList = books.union(list)
        books = newList.toMutableList()
        //比较并去掉ID相同的元素,保留先出现的元素
        val idSet = newList.map { it.ID }.toSet()
        idSet.forEach { ID ->
            if (newList.count { it.ID == ID } > 1) {
                // Example: current [A(id 1)] and incoming [A'(id 1), B(id 2)], where A' differs
                // from A, gives [A, A', B]. ID 1 appears twice, so the last entry with that ID is
                // removed, which leaves [A, B].
                books.removeAt(books.indexOfLast { it.ID == ID })
            }
        }
        // The merged JSON is returned even though the result of the store write is not checked.
        val newJsonStr = gson.toJson(books)
        store.encode(DATA_KEY, newJsonStr)
        return newJsonStr
    }

    fun updateBook(cashBook: CashBook): Boolean {
        val index = books.indexOfFirst { it.ID == cashBook.ID }
        if (index == -1) return false
        books[index] = cashBook
        val success = store.encode(DATA_KEY, gson.toJson(books))
        if (success) {
            MyApplication.getLiveData().value = System.currentTimeMillis().toString()
        }
        return success
    }

    fun replaceBooks(data: MutableList<CashBook>): Boolean {
        // Keeps the caller's list object, so later changes the caller makes to that list also
        // change books.
        books = data
        return store.encode(DATA_KEY, gson.toJson(data))
    }

    fun removeBook(cashBook: CashBook): Boolean {
        books.removeAll { it.ID == cashBook.ID }
        val success = store.encode(DATA_KEY, gson.toJson(books))
        if (success) {
            MyApplication.getLiveData().value = System.currentTimeMillis().toString()
        }
        return success
    }

    /**
     * Only the book data is cleared; the selected ID in CashBookPrefs stays as it was.
     */
    fun clearBooks() {
        books.clear()
        store.removeValueForKey(DATA_KEY)
    }

    private val defaultBook = CashBook(ID = CashBookPrefs.DEFAULT_ID, name = CashBookPrefs.DEFAULT_NAME, index = 0)

    /**
     * Initializers run in the order they are written, so this block must stay below books and
     * defaultBook, or loadBooks would find them not yet set.
     */
    init {
        loadBooks()
    }
}
