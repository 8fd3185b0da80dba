/*
 * Edits or deletes one bill record passed in the "data" extra. init fills the form from the record
 * and wires the buttons, and the category and date pickers change the in-memory record. Only the
 * OK button, or the title bar's right action that clicks it, validates the amount, copies amount
 * and remark into the record and saves it through BookkeepingStore. Category choice travels
 * through the MMKV key "tmpCategory": init seeds it with the record's category, and onStart copies
 * whatever it holds back into the record. Saving and deleting both close the screen whatever the
 * store reports.
 */
package com.zendator.account.activity

import android.app.DatePickerDialog
import android.content.Intent
import android.view.View
import android.widget.DatePicker
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.XPopup
import com.zendator.account.bean.BillRecord
import com.zendator.account.components.getChineseWeekday
import com.zendator.account.components.putPairsAsExtras
import com.zendator.account.databinding.ActivityModifyRecordBinding
import com.zendator.account.record.BookkeepingStore
import com.tencent.mmkv.MMKV
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class ModifyRecordActivity : BaseActivity<ActivityModifyRecordBinding>(ActivityModifyRecordBinding::inflate),
    DatePickerDialog.OnDateSetListener {

    private var record: BillRecord? = null
    /**
     * This is 0 when the record is neither income nor expense, 1 for expense and 2 for income; it
     * is passed to the category picker.
     */
    private var type = 0
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

    private fun showDatePicker() {
        val calendar = Calendar.getInstance()
        // The dialog opens on today's date, not the record's, and this activity receives the
        // chosen date in onDateSet.
        DatePickerDialog(
            this,
            this,
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        ).show()
    }

    override fun init() {
        val obj = intent.getSerializableExtra("data")
        // Anything other than a BillRecord leaves record null, and init then stops before wiring
        // any listeners.
        record = if (obj is BillRecord) obj else null

        val record = record ?: return
        // 保存临时分类
        MMKV.defaultMMKV().encode("tmpCategory", record.la)

        if (record.inc) {
            binding.titleBar.titleBar?.title = "编辑收入"
            type = 2
        }
        // This is checked after the income flag, so a record with both flags is edited as an
        // expense.
        if (record.exp) {
            binding.titleBar.titleBar?.title = "编辑支出"
            type = 1
        }

        binding.category.text = record.la
        binding.amountInput.setText(record.am)
        try {
            binding.amountInput.setSelection(record.am.length)
        } catch (_: Exception) {
        }
        try {
            binding.remark.setText(record.re)
        } catch (_: Exception) {
        }
        binding.date.text = record.ti + " " + getChineseWeekday(dateFormat.parse(record.ti))

        binding.category.setOnClickListener { openCategoryPicker(this, it) }
        binding.date.setOnClickListener { onDateFieldClick(this, it) }
        binding.okButton.setOnClickListener { updateRecord(this, it) }
        binding.deleteButton.setOnClickListener { removeRecord(this, it) }
        binding.titleBar.titleBar?.rightView?.setOnClickListener { onRightActionClick(this, it) }
    }

    private fun openCategoryPicker(activity: ModifyRecordActivity, view: View) {
        // Records with neither flag cannot change category.
        if (activity.type == 0) return
        activity.startActivity(
            Intent(activity, SelectCategoryActivity::class.java).putPairsAsExtras(
                "type" to activity.type,
                "category" to activity.record!!.la
            )
        )
    }

    private fun onDateFieldClick(activity: ModifyRecordActivity, view: View) {
        activity.showDatePicker()
    }

    private fun updateRecord(activity: ModifyRecordActivity, view: View) {
        val amount = activity.binding.amountInput.text
        if (amount.isNullOrEmpty()) {
            ToastUtils.show("请输入一个有效金额")
            return
        }
        val amountValue = amount.toString().toBigDecimalOrNull()
        // Rejects a leading or trailing dot such as ".5" or "12."; zero such as "0.00" is rejected
        // below, and non-numbers fail parsing.
        val invalid = amount.toString().startsWith(".") || amount.toString().endsWith(".")
        if (amountValue == null || invalid || amountValue.toFloat() == 0f) {
            ToastUtils.show("请输入一个有效金额")
            return
        }
        // toPlainString stores "1e3" as "1000", so the saved text never uses exponent notation.
        activity.record?.am = amountValue.toPlainString()
        val remark = activity.binding.remark.text
        activity.record?.re = if (remark.isNullOrBlank()) "" else remark.toString()
        // Saves the record with any date or category chosen earlier on this screen, since those
        // edits change the same object.
        val ok = BookkeepingStore.updateBookkeeping(activity.record!!)
        if (ok) {
            ToastUtils.show("保存成功")
        } else {
            ToastUtils.show("保存失败")
        }
        activity.finish()
    }

    private fun removeRecord(activity: ModifyRecordActivity, view: View) {
        // The record is deleted only when the dialog is confirmed.
        XPopup.Builder(activity)
            .asConfirm("提示", "确认要删除该条账单记录吗", { activity.deleteRecord(activity) })
            .show()
    }

    private fun deleteRecord(activity: ModifyRecordActivity) {
        val ok = BookkeepingStore.removeBookkeeping(activity.record!!)
        if (ok) {
            ToastUtils.show("删除成功")
        } else {
            ToastUtils.show("删除失败")
        }
        activity.finish()
    }

    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        val display = "${year}年${month + 1}月${dayOfMonth}日"
        // DatePicker months are zero-based, so month index 2 and day 7 become "03" and "07". This
        // gives a yyyy-MM-dd string the same pattern can parse, while the display text stays
        // unpadded.
        val monthText = (month + 1).toString().let { if (it.length == 1) "0$it" else it }
        val dayText = dayOfMonth.toString().let { if (it.length == 1) "0$it" else it }
        val date = "$year-$monthText-$dayText"
        // This changes only the in-memory record; nothing is stored until OK is pressed.
        record?.ti = date
        binding.date.text = "$display ${getChineseWeekday(dateFormat.parse(date))}"
    }

    private fun onRightActionClick(activity: ModifyRecordActivity, view: View) {
        activity.binding.okButton.callOnClick()
    }

    private fun loadTmpCategory() {
        if (record == null) return;
        val tmpCategory = MMKV.defaultMMKV().decodeString("tmpCategory") ?: return
        record!!.la = tmpCategory
        binding.category.text = tmpCategory
    }

    /**
     * onStart runs again whenever this screen returns to view, such as after
     * SelectCategoryActivity closes, which is when a newly stored category is picked up.
     */
    override fun onStart() {
        super.onStart()
        loadTmpCategory()
    }
}
