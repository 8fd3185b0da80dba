/*
 * Shows a ledger summary for one year or one month of the current book. It reads the records from
 * BookkeepingStore and keeps those whose date starts with the passed date prefix and whose expense
 * or income flag matches the chosen side. It then sums their amounts and lists them grouped by
 * day. Each day row inflates one child view per record, and tapping a child opens
 * ModifyRecordActivity with that record. Because onStart calls init, the whole screen is rebuilt
 * from the store each time it comes back into view, so edits made there show on return.
 */
package com.zendator.account.activity

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zendator.account.R
import com.zendator.account.bean.BillRecord
import com.zendator.account.bean.StaticsGroup
import com.zendator.account.cashbook.CashBookRepository
import com.zendator.account.components.getChineseWeekday
import com.zendator.account.components.putPairsAsExtras
import com.zendator.account.databinding.ActivityStaticsBinding
import com.zendator.account.record.BookkeepingStore
import java.text.SimpleDateFormat
import java.util.Locale

class MainStaticsActivity : BaseActivity<ActivityStaticsBinding>(ActivityStaticsBinding::inflate) {

    /**
     * True when the date extra has four characters, meaning a whole year; the adapter reads it
     * later to choose the day label.
     */
    private var yearMode = false
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

    override fun init() {
        val title = intent.getStringExtra("title")
        val date = intent.getStringExtra("date")
        // A value of 1 selects expenses and any other value selects income; a missing extra counts
        // as expenses.
        val staticsIndex = intent.getIntExtra("staticsIndex", 1)

        binding.desc.text = if (staticsIndex == 1) "支出" else "收入"
        binding.titleBar.title = title + " (${CashBookRepository.getSelectedBookName()})"

        // A four-character value is taken as a year. Otherwise the value is split on "-" and its
        // first two parts are shown as year and month, so it must hold at least one "-".
        yearMode = date.toString().length == 4
        if (yearMode) {
            binding.year.visibility = View.GONE
            binding.month.text = title
        } else {
            binding.year.text = "${date.toString().split("-")[0]}年"
            binding.month.text = "${date.toString().split("-")[1]}月"
        }

        // This is a prefix match on the record date: a year value keeps every record of that year,
        // while a "yyyy-MM" value keeps only that month.
        val allRecords = BookkeepingStore.getBookkeepingsForCurrentBook()
            .filter { it.ti.startsWith(date.toString()) }

        val filtered = allRecords.filter { if (staticsIndex == 1) it.exp else it.inc }
        // BigDecimal keeps the total exact: amounts "12.50" and "3.5" add to 16.00 and display as
        // ¥16.00. An empty list folds to 0.
        val total = filtered.map { it.am.toBigDecimal() }.fold(0.toBigDecimal()) { acc, n -> acc + n }
        binding.amount.text = "¥${total.toPlainString()}"

        // 按日期分组
        val groupedList = filtered
            .map { it.ti }
            .toSet()
            .map { dateKey ->
                StaticsGroup(dateKey, filtered.filter { it.ti == dateKey }.toMutableList())
            }
            .toMutableList()

        // Days appear in the order their first record came from the store, since toSet keeps
        // insertion order; each group rescans the filtered list for its own date.
        binding.recyclerView.adapter = object : BaseQuickAdapter<StaticsGroup, BaseViewHolder>(R.layout.item_statics_detail, groupedList) {
            override fun convert(holder: BaseViewHolder, item: StaticsGroup) {
                if (yearMode) {
                    // Year mode shows month and day from a yyyy-MM-dd date, so parts 05 and 01
                    // become "05月01"; month mode shows only the day part.
                    holder.setText(R.id.day, item.date.split("-")[1] + "月" + item.date.split("-")[2])
                } else {
                    holder.setText(R.id.day, item.date.split("-")[2])
                }
                // The record date is parsed with the same yyyy-MM-dd pattern, and any 星期 in the
                // weekday text is shortened to 周.
                holder.setText(R.id.week, getChineseWeekday(dateFormat.parse(item.date)).replace("星期", "周"))

                val container = holder.getView<LinearLayout>(R.id.container)
                // A recycled row still holds the rows of the day it showed before.
                container.removeAllViews()
                item.data.forEach { record ->
                    val childView = layoutInflater.inflate(R.layout.item_statics_detail_child, null)
                    val imageView = childView.findViewById<ImageView>(R.id.image)
                    childView.findViewById<TextView>(R.id.name).text = record.la
                    // The sign follows the side chosen for the screen, while the icon and color
                    // below follow the record's own flags.
                    val amountPrefix = if (staticsIndex == 1) "- ¥" else "+ ¥"
                    childView.findViewById<TextView>(R.id.amount0).text = "$amountPrefix${record.am}"
                    if (record.re.isNotEmpty()) {
                        childView.findViewById<TextView>(R.id.desc).text = "(备注：${record.re})"
                    }
                    // Income is drawn red and expense green; a record with neither flag keeps the
                    // layout's default icon and color.
                    if (record.inc) {
                        imageView.setImageResource(R.mipmap.icon_sr_rl)
                        childView.findViewById<TextView>(R.id.amount0).setTextColor(Color.parseColor("#DD001B"))
                    } else if (record.exp) {
                        imageView.setImageResource(R.mipmap.icon_zc_rl)
                        childView.findViewById<TextView>(R.id.amount0).setTextColor(Color.parseColor("#48b379"))
                    }
                    childView.setOnClickListener { openModifyRecord(this@MainStaticsActivity, record, it) }
                    container.addView(childView)
                }
            }

            private fun openModifyRecord(activity: MainStaticsActivity, record: BillRecord, view: View) {
                activity.startActivity(Intent(activity, ModifyRecordActivity::class.java).putPairsAsExtras("data" to record))
            }
        }

        if (groupedList.isEmpty()) {
            binding.emptyText.visibility = View.VISIBLE
        }
    }

    /**
     * init runs on every start, not only on creation, so returning from an edit or delete reloads
     * the total and the groups and installs a new adapter.
     */
    override fun onStart() {
        super.onStart()
        init()
    }
}
