/*
 * Holds the fixed icon and color palettes and the selected cash book ID. The ID is cached in
 * memory and also stored in the default MMKV instance. It starts as DEFAULT_ID and is replaced by
 * the stored value, if one exists, when the object is first used. setSelectedId and clearSelection
 * always change the cache and the store together.
 */
package com.zendator.account.cashbook

import com.zendator.account.R
import com.tencent.mmkv.MMKV

/**
 * 存放账本配置
 */
object CashBookPrefs {
    private const val SELECTED_ID_KEY = "select_cashbook_id_key"

    const val DEFAULT_NAME = "默认账本"
    /**
     * Also the ID of the default book that CashBookRepository seeds when there are no books.
     */
    const val DEFAULT_ID = "2022"

    private val BOOK_ICONS = listOf(
        R.mipmap.icon_zb_img1,
        R.mipmap.icon_zb_img2,
        R.mipmap.icon_zb_img3,
        R.mipmap.icon_zb_img4,
        R.mipmap.icon_zb_img5,
        R.mipmap.icon_zb_img6
    )

    /**
     * A book's index is a position in this list, and entries are parsed with Color.parseColor.
     */
    private val BOOK_COLORS = listOf(
        "#80C269",
        "#00B7EE",
        "#9E9EE5",
        "#FCB385",
        "#DD91C7",
        "#F88AEC"
    )

    // 缓存的选中账本ID
    private var selectedBookId: String = DEFAULT_ID
    private val store: MMKV = MMKV.defaultMMKV()

    init {
        if (store.containsKey(SELECTED_ID_KEY)) {
            selectedBookId = store.decodeString(SELECTED_ID_KEY).toString()
        }
    }

    fun getBookIcons(): List<Int> = BOOK_ICONS
    fun getBookColors(): List<String> = BOOK_COLORS

    /**
     * 获取选中的账本ID
     */
    fun getSelectedId(): String {
        return selectedBookId
    }

    /**
     * 存放选中的账本ID
     */
    fun setSelectedId(id: String) {
        selectedBookId = id
        store.encode(SELECTED_ID_KEY, id)
    }

    /**
     * 清除选中的账本ID
     */
    fun clearSelection() {
        selectedBookId = DEFAULT_ID
        store.removeValueForKey(SELECTED_ID_KEY)
    }
}
