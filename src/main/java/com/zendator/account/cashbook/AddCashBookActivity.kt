/*
 * Screen that adds a new cash book or edits and deletes an existing one received as the "data"
 * intent extra. init picks the book, then initView wires a color grid, the name field, the title
 * bar save action and the delete button, all acting on the shared currentBook. Saving rejects
 * blank or duplicate names, then calls addBook or updateBook on CashBookRepository and closes the
 * screen. Deleting needs at least two books and a confirmation, then fixes the selected book and
 * drops that book's bookkeeping records.
 */
package com.zendator.account.cashbook

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.XPopup
import com.zendator.account.R
import com.zendator.account.activity.BaseActivity
import com.zendator.account.bean.CashBook
import com.zendator.account.databinding.ActivityAddCashbookBinding
import com.zendator.account.pops.WarningDialog
import com.zendator.account.record.BookkeepingStore

/**
 * 添加/编辑账本页面
 */
@SuppressLint("NotifyDataSetChanged")
class AddCashBookActivity : BaseActivity<ActivityAddCashbookBinding>(ActivityAddCashbookBinding::inflate) {

    private lateinit var currentBook: CashBook
    private var originalBook: CashBook? = null

    override fun init() {
        originalBook = intent.getSerializableExtra("data") as? CashBook
        // A new book gets an ID from the current time divided by 10, so 1700000000123 ms gives
        // "170000000012", and index 0 preselects the first color.
        currentBook = originalBook ?: CashBook(System.currentTimeMillis().div(10).toString(), "", 0)
        initView()
    }

    private fun initView() {
        binding.apply {
            // Rows are the palette's hex strings, so a row's position is the value stored in
            // currentBook.index.
            recyclerView.adapter = object : BaseQuickAdapter<String, BaseViewHolder>(
                R.layout.item_cashbook,
                CashBookPrefs.getBookColors().toMutableList()
            ) {
                override fun convert(holder: BaseViewHolder, item: String) {
                    holder.setBackgroundColor(R.id.fl_container, Color.parseColor(item))
                    val ivSelect = holder.getView<ImageView>(R.id.imageSelect)
                    // Only the row whose position equals currentBook.index shows the check icon;
                    // other rows get a transparent drawable, which clears icons left on recycled
                    // views.
                    if (currentBook.index == holder.bindingAdapterPosition) ivSelect.setImageResource(
                        R.mipmap.icon_pre
                    ) else ivSelect.setImageDrawable(
                        ColorDrawable(
                            Color.TRANSPARENT
                        )
                    )
                    holder.itemView.setOnClickListener {
                        // The position is read at click time, and the full refresh rebinds every
                        // row so the old check icon goes away.
                        currentBook.index = holder.bindingAdapterPosition
                        this.notifyDataSetChanged()
                    }
                }
            }
            titleBar.setTitle(if (originalBook == null) "添加账本" else "编辑账本")
            editText.setText(currentBook.name)
            editText.setSelection(currentBook.name.length)
            titleBar.titleBar?.rightView?.setOnClickListener {
                val content = editText.text
                // isBlank also rejects names made only of spaces, such as "  ".
                if (content.isNullOrEmpty() || content.isBlank()) {
                    ToastUtils.show("账本名称不能为空！")
                    return@setOnClickListener
                }
                // The name is written into currentBook before the duplicate check, so a rejected
                // name stays in memory but is not saved.
                currentBook.name = content.toString()
                // 正在编辑的账本自身不参与重名比较
                val nameList = CashBookRepository.getBooks().filter { it.ID != currentBook.ID }.map { it.name }
                if (nameList.contains(currentBook.name)) {
                    ToastUtils.show("${if (originalBook == null) "添加" else "修改"}失败,已存在相同名称的账本,换个名称试试!")
                    return@setOnClickListener
                }

                // addBook returns false if the ID already exists, and updateBook returns false if
                // the ID is not found.
                val updateSuccess =
                    if (originalBook == null) CashBookRepository.addBook(currentBook) else CashBookRepository.updateBook(
                        currentBook
                    )
                if (updateSuccess) {
                    ToastUtils.show("${if (originalBook == null) "添加" else "修改"}成功")
                } else {
                    ToastUtils.show("${if (originalBook == null) "添加" else "修改"}失败")
                }
                // The screen closes whether the write worked or not.
                finish()
            }

            tvDelete.visibility = if (originalBook == null) View.GONE else View.VISIBLE
            tvDelete.setOnClickListener {
                deleteBook(this@AddCashBookActivity)
            }
        }

    }

    /**
     * The size check runs before the dialog opens, so at least one book remains after a removal
     * and index 0 below exists.
     */
    private fun deleteBook(context: Context) {
        if (CashBookRepository.getBooks().size <= 1) {
            ToastUtils.show("请至少保留一个账本！")
            return
        }
        XPopup.Builder(context)
            .asCustom(WarningDialog(context) {
                val delFlag = CashBookRepository.removeBook(currentBook)
                if (delFlag) {
                    if (CashBookPrefs.getSelectedId() == currentBook.ID) {
                        // If the deleted book was the selected one, the book now first in the list
                        // becomes selected.
                        CashBookPrefs.setSelectedId(CashBookRepository.getBooks()[0].ID)
                    }
                    // Records are removed only after the book itself was removed.
                    BookkeepingStore.removeByBookId(currentBook.ID)
                    ToastUtils.show("删除成功")
                } else {
                    ToastUtils.show("删除失败")
                }
                finish()
            })
            .show()
    }
}
