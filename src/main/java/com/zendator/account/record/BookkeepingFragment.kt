/*
 * Collects one bill record, expense when type is 1 and income when it is 2: a custom keyboard
 * builds the amount, a date picker sets the day, and a recent list plus tabbed label groups pick
 * the category. The two LabelAdapter instances keep a single selection between them, each clearing
 * the other when clicked, and the shared selectLabel feeds both the label view and saveRecord. The
 * companion flags type and labelSetting are shared by every instance: onResume rewrites type from
 * the arguments, the add-label paths set labelSetting, and onDestroy resets both.
 */
package com.zendator.account.record

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.DatePicker
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hjq.toast.ToastUtils
import com.zendator.account.R
import com.zendator.account.bean.BillRecord
import com.zendator.account.bean.Select
import com.zendator.account.cashbook.CashBookPrefs
import com.zendator.account.components.StatusListener
import com.zendator.account.components.dpToPx
import com.zendator.account.components.startActivityWithExtrasReified
import com.zendator.account.components.removeEmptyLabels
import com.zendator.account.components.toDateString
import com.zendator.account.components.toSelectList
import com.zendator.account.databinding.FragmentBookKeepingBinding
import com.zendator.account.fragment.BaseFragment
import com.zendator.account.label.ExpendLabelRepository
import com.zendator.account.label.IncomeLabelRepository
import com.zendator.account.label.LabelManagerActivity
import java.util.Calendar
import com.flyco.tablayout.listener.OnTabSelectListener

@SuppressLint("NotifyDataSetChanged", "SetTextI18n")
open class BookkeepingFragment : BaseFragment<FragmentBookKeepingBinding>(FragmentBookKeepingBinding::inflate),
    DatePickerDialog.OnDateSetListener {

    companion object {
        /**
         * Set before LabelManagerActivity opens; onFirstResume then selects from the current tab
         * group instead of the recent list.
         */
        private var labelSetting = false
        private var type = 1
        private const val KEY_INDEX = "index"


        /**
         * Type goes into the arguments, so onResume and onFirstResume can restore it after
         * recreation.
         */
        @JvmStatic
        fun create(type: Int) = BookkeepingFragment().apply {
            arguments = Bundle().apply {
                putInt(KEY_INDEX, type)
            }
        }

    }

    private var recentlyAdapter: LabelAdapter? = null
    private var labelAdapter: LabelAdapter? = null
    private var index = 0
    private var selectLabel = MutableLiveData<String>()
    private var time = System.currentTimeMillis().toDateString()

    /**
     * Typed characters are built here and mirrored into amountEditText; saveRecord parses the edit
     * text, not this buffer.
     */
    private val amount = StringBuilder()

    private fun emptyView(): TextView {
        return TextView(context).apply {
            val padding = context.dpToPx(5f)
            setPadding(padding, padding, padding, padding)
            text = "暂无记录哦~"
        }
    }

    private fun setupKeyboard(){
        // The four callbacks act as confirm-and-close, confirm-and-continue, key press and
        // backspace.
        requireBinding().virtualKeyboardView.setKeyBoardOkListener(object : StatusListener {
            override fun onLoadStart() {
                if (saveRecord()){
                    ToastUtils.show("保存成功")
                    activity?.finish()
                }
            }

            override fun onLoadSuccess() {
                if (saveRecord()){
                    ToastUtils.show("添加成功")
                    amount.clear()
                    requireBinding().amountEditText.setText("")
                }
            }

            override fun onLoadError(key: String) {
                // Refuses a second dot once the text holds one, so a repeated "." cannot be
                // appended.
                val dotCount = amount.count { it == '.' }
                if (dotCount > 0 && key == ".") return
                val indexOfDot = amount.lastIndexOf(".")
                // Caps decimals at two: with "1.23" the dot is at 1 and 1 + 2 equals length 4
                // minus 1, so a third decimal is ignored.
                if (indexOfDot != -1 && indexOfDot + 2 == amount.length - 1) return
                // Eleven characters is the longest amount the buffer accepts.
                if (amount.length == 11) return
                amount.append(key)
                requireBinding().amountEditText.setText(amount.toString())
            }

            override fun onLoadFinish() {
                if (amount.isNotEmpty()) {
                    // Backspace on an empty buffer only rewrites the empty text.
                    amount.deleteCharAt(amount.length - 1)
                }
                requireBinding().amountEditText.setText(amount.toString())

            }
        })
    }

    override fun onFirstResume() {
        // Skips setup when the view or host activity is already gone.
        if (binding == null || activity == null) return
        type = arguments?.getInt(KEY_INDEX, 1)!!

        setupKeyboard()

        //add time
        requireBinding().timeView.setOnClickListener {
            val calendar = Calendar.getInstance()
            val datePickerDialog = DatePickerDialog(
                requireContext(), this, calendar[Calendar.YEAR], calendar[Calendar.MONTH], calendar[Calendar.DAY_OF_MONTH]
            )
            datePickerDialog.show()
        }

        //add custom labels
        requireBinding().labelSettingView.setOnClickListener {
            labelSetting = true
            activity?.run {
                startActivityWithExtrasReified<LabelManagerActivity>(
                        KEY_INDEX to type
                    )
            }
        }

        //show selected label

        selectLabel.observe(this) {
            requireBinding().selectLabelView.text = it
        }

        //set up recently
        val recentlyData = if (type == 1) ExpendRecentStore.getCategories()
            .toSelectList(true)
        else {
            IncomeRecentStore.getCategories()
                .toSelectList(true)
        }
        // Clicking a recent label publishes it and clears any selection in the grouped list,
        // keeping one label selected across both lists.
        recentlyAdapter =
            LabelAdapter(recentlyData, true) {
                selectLabel.value = it
                labelAdapter?.clearSelection()
            }
        recentlyAdapter?.setEmptyView(emptyView())
        requireBinding().recentlyRecyclerView.adapter = recentlyAdapter

        //set up label
        val labels = if (type == 1) ExpendLabelRepository.getLabels().removeEmptyLabels()
        else
            IncomeLabelRepository.getLabels().removeEmptyLabels()

        // With no label groups, the tab bar and grouped list are never set up.
        if (labels.isEmpty()) return

        //set up label layout
        val commonTabLayout = requireBinding().commonTabLayout
        commonTabLayout.setTabData(labels.map {
            it.grpupName
        } as ArrayList<String>)
        // Defaults to the first recent label, else the first label of the first group.
        selectLabel.value = if (recentlyData.isEmpty()) labels[0].subcategory[0] else recentlyData[0].desc
        labelAdapter = LabelAdapter(mutableListOf()) {
            selectLabel.value = it
            recentlyAdapter?.clearSelection()
        }

        requireBinding().commonTabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                this@BookkeepingFragment.index = position
                // Guards against a tab position beyond the groups loaded here.
                if (position < labels.size) {
                    // The extra entry becomes the last row, which LabelAdapter draws as the
                    // add-label button.
                    labelAdapter?.setList(labels[position].subcategory.toSelectList() + listOf(Select("添加分类", false)))
                }
            }

            override fun onTabReselect(position: Int) {
            }
        })

        // After label editing the recent selection is cleared and the first label of the current
        // group is chosen.
        val labelData = if (labelSetting) {
            recentlyAdapter?.clearSelection()
            // The group list may have shrunk while labels were edited, so the tab index falls back
            // to the first group.
            if (this.index >= labels.size) this.index = 0
            selectLabel.value = labels[index].subcategory[0]
            labels[index].subcategory.toSelectList(true)
        } else {
            val showRecent = recentlyData.isEmpty()
            if (this.index >= labels.size) this.index = 0
            if (showRecent) {
                selectLabel.value = labels[index].subcategory[0]
            }
            labels[index].subcategory.toSelectList(showRecent)
        }

        labelAdapter?.setList(labelData + listOf(Select("添加分类", false)))
        requireBinding().labelRecyclerView.adapter = labelAdapter

    }

    /**
     * Single-choice label list; unless hideAddButton is set, its last row opens
     * LabelManagerActivity for the current type.
     */
    class LabelAdapter(
        listData: MutableList<Select>,
        val hideAddButton: Boolean = false,
        val consumer: (String) -> Unit
    ) : BaseQuickAdapter<Select, BaseViewHolder>(R.layout.item_label, listData) {
        public override fun convert(holder: BaseViewHolder, item: Select) {
            // Only the last row is treated as the add button, so setList callers must append that
            // entry at the end.
            if (holder.bindingAdapterPosition == itemCount - 1 && !hideAddButton) {
                holder.itemView.setOnClickListener {
                    labelSetting = true
                    val intent = Intent(holder.itemView.context, LabelManagerActivity::class.java)
                    intent.putExtra(KEY_INDEX, type)
                    holder.itemView.context.startActivity(intent)
                }
                holder.setTextColor(R.id.text, Color.parseColor("#666666"))
                holder.setBackgroundResource(R.id.text, R.drawable.shape_3)
            } else {

                if (item.select) {
                    holder.setTextColor(R.id.text, Color.WHITE)
                    holder.setBackgroundResource(R.id.text, R.drawable.shape_2)
                } else {
                    holder.setTextColor(R.id.text, Color.parseColor("#666666"))
                    holder.setBackgroundResource(R.id.text, R.drawable.shape_3)
                }

                holder.itemView.setOnClickListener {
                    consumer(item.desc)
                    // Deselects every row, then marks the clicked one, and redraws the whole list.
                    this.data.forEach { it.select = false }
                    item.select = true
                    this.notifyDataSetChanged()
                }
            }

            holder.setText(R.id.text, item.desc)
        }

        fun clearSelection() {
            // Only redraws when something was selected, so the sibling adapter's clicks cost
            // nothing otherwise.
            val selectedCount = this.data.count { it.select }
            if (selectedCount > 0) {
                this.data.forEach { it.select = false }
                this.notifyDataSetChanged()
            }
        }
    }


    fun saveRecord(): Boolean {
        val text = requireBinding().amountEditText.text
        // Shows the invalid-amount toast and returns false, so each rejection is one expression.
        val error = {
            ToastUtils.show("请输入一个有效金额")
            false
        }

        if (text.isNullOrEmpty()) return error()

        val amountValue = text.toString().toBigDecimalOrNull()
        val isDotError = text.startsWith(".") || text.endsWith(".")

        // Rejects unparsable text, values such as "0.00" whose float is zero, and a leading or
        // trailing dot such as "5.".
        if (amountValue == null || amountValue.toFloat() == 0f || isDotError) return error()

        val remark = requireBinding().remarkEditText.text
        // A blank remark is stored as an empty string.
        val remarkText =
            if (remark.isNullOrBlank()) "" else remark.toString()


        // The record id is the current time in milliseconds, so two quick saves differ.
        val record = BillRecord(
            System.currentTimeMillis(),
            selectLabel.value.toString(),
            amountValue.toPlainString(),
            type == 2,
            type == 1,
            time,
            remarkText,
            CashBookPrefs.getSelectedId()
        )

        // The label is also added to the recent store of the current type so it appears in the
        // recent list.
        if (type == 1) {
            ExpendRecentStore.addCategory(selectLabel.value.toString())
        } else {
            IncomeRecentStore.addCategory(selectLabel.value.toString())
        }
        // The store's result decides whether the keyboard callbacks toast and close or clear.
        return BookkeepingStore.addBookkeeping(record)
    }

    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        // DatePicker months start at zero, so March arrives as 2 and is shown as 3.
        val selectedDate = "${year}年${month + 1}月${dayOfMonth}日"
        // Pads single digits: month 2 becomes "03" and day 5 becomes "05" in the stored time.
        val formattedMonth = (month + 1).toString().run {
            if (length == 1) "0$this" else this
        }
        val formattedDay = dayOfMonth.toString().run {
            if (length == 1) "0$this" else this
        }
        time = "$year-$formattedMonth-$formattedDay"
        requireBinding().timeView.text = "时间：$selectedDate"
    }

    override fun onResume() {
        // The pager resumes only the page shown, so the shared type follows the visible page
        // (onFirstResume sets it once per fragment only).
        type = arguments?.getInt(KEY_INDEX, 1)!!
        super.onResume()
    }

    override fun onDestroy() {
        // Restores the shared defaults so the next fragment starts as an expense page without the
        // label-setting state.
        labelSetting = false
        type = 1
        super.onDestroy()
    }
}
