/*
 * Shows one month of the current book's bill records: a header with income, expense and balance,
 * then a list with one row per date. reloadRecords is the single path that pulls records from
 * BookkeepingStore, recomputes the summary, groups the month's records by date into Day items and
 * installs a fresh adapter. It runs from onStart, from onPageVisible and after a month is
 * confirmed in the picker. The month field is the shared filter: only records whose ti begins with
 * it are counted. Tapping a record opens it for editing, and long-pressing asks to delete it.
 */
package com.zendator.account.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gyf.immersionbar.ImmersionBar
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.XPopup
import com.zendator.account.R
import com.zendator.account.activity.MainActivity
import com.zendator.account.activity.ModifyRecordActivity
import com.zendator.account.bean.BillRecord
import com.zendator.account.bean.Day
import com.zendator.account.components.getChineseWeekday
import com.zendator.account.components.getDateFormat
import com.zendator.account.components.putPairsAsExtras
import com.zendator.account.components.toChineseYearMonth
import com.zendator.account.components.toYearMonth
import com.zendator.account.databinding.FragmentMonthlyReportBinding
import com.zendator.account.pops.TimePickerPopup
import com.zendator.account.record.BookkeepingStore
import com.zendator.account.pops.TimePickerListener
import java.math.BigDecimal
import java.util.Calendar
import java.util.Date

class MonthlyReportFragment : BaseFragment<FragmentMonthlyReportBinding>(BindingInflater){
    /**
     * Prefix that selects the month's records through ti.startsWith; it starts at the current
     * month and changes only when a month is confirmed in the picker.
     */
    private var month = System.currentTimeMillis().toYearMonth()

    /**
     * All records of the current book as last loaded; the summary and the day rows are derived
     * from it, so it must be refreshed before either.
     */
    private var records: List<BillRecord> = emptyList()

    /**
     * A new instance replaces this on each reload rather than being updated in place.
     */
    private var adapter: BaseQuickAdapter<Day, BaseViewHolder>? = null

    private var days = mutableListOf<Day>()

    //更新收入和支出
    @SuppressLint("SetTextI18n")
    private fun updateSummary() {
        // Sums amounts in BigDecimal, so incomes of 120.5 and 30 give 150.5. A record flagged
        // neither inc nor exp falls into neither total, and one flagged both falls into both.
        val totalIncome = records.filter { it.inc && it.ti.startsWith(month) }
            .fold(BigDecimal.valueOf(0)) { acc, record ->
                acc.add(BigDecimal(record.am))
            }

        val totalExpense = records.filter { it.exp && it.ti.startsWith(month) }
            .fold(BigDecimal.valueOf(0)) { acc, record ->
                acc.add(BigDecimal(record.am))
            }

        // Can go negative: income 100 minus expense 250 prints as ¥ -150.
        val monthBalance = totalIncome.subtract(totalExpense)

        requireBinding().totalBalance.text = "¥ ${monthBalance.toPlainString()}"
        requireBinding().income.text = "收入：¥ ${totalIncome.toPlainString()}"
        requireBinding().expense.text = "支出：¥ ${totalExpense.toPlainString()}"
    }
    /**
     * The adapter shows this when the month has no dated rows; its description and action views
     * are hidden.
     */
    private fun createEmptyView() = layoutInflater.inflate(R.layout.layout_empty_view, null).apply {
        findViewById<TextView>(R.id.tv_empty_desc).visibility = View.GONE
        findViewById<TextView>(R.id.tv_action).visibility = View.GONE
    }
    /**
     * Called only from onFirstResume, so the click listener is attached once; the label starts at
     * the current month, matching month's initial value.
     */
    private fun bindMonthPicker() {
        requireBinding().date.text = System.currentTimeMillis().toChineseYearMonth()
        requireBinding().date.setOnClickListener {
            val calendar = Calendar.getInstance()
            calendar.time = Date()

            // Years run from 2010 through the current year, and the picker opens on today's date
            // rather than on the month being viewed.
            val yearMonthPicker = TimePickerPopup(requireContext())
                .setYearRange(2010, calendar[Calendar.YEAR])
                .setDefaultDate(calendar)
                .setTimePickerListener(object : TimePickerListener {
                    // Sets both the label and the month filter before reloading, because
                    // reloadRecords reads month.
                    override fun onTimeConfirm(date: Date, view: View) {
                        requireBinding().date.text = date.time.toChineseYearMonth()
                        month = date.time.toYearMonth()
                        reloadRecords()
                    }

                    override fun onTimeChanged(date: Date) {
                    }
                })

            XPopup.Builder(context)
                .asCustom(yearMonthPicker)
                .show()
        }
    }

    override fun onFirstResume() {
        // Skips binding the picker when the view or the host activity is gone.
        if (binding == null || activity == null) return

        bindMonthPicker()
    }

    override fun onPageVisible() {
        reloadRecords()
    }
    @SuppressLint("SetTextI18n")
    fun reloadRecords() {
        // Returns early without a view or host, because every step below touches the binding.
        if (binding == null || activity == null) return

        // Everything below is recomputed from this fresh list; nothing carries over between
        // reloads.
        records = BookkeepingStore.getBookkeepingsForCurrentBook()

        updateSummary()

        val monthRecords = records.filter {
            it.ti.startsWith(month)
        }

        // toSet keeps first-seen order, so rows follow the order in which records come from the
        // store, and each date yields one Day however many records it has.
        val distinctDates = monthRecords.map { it.ti }.toSet()
        days = distinctDates.map {
            // Matches on full ti equality, so only that date's records count; filtering records
            // rather than monthRecords gives the same result because such a ti already starts with
            // month.
            val totalIncome = records.filter { dayRecord -> dayRecord.ti == it && dayRecord.inc}
                .fold(BigDecimal.valueOf(0)) { acc, record ->
                    acc.add(BigDecimal(record.am))
                }
            val totalExpense = records.filter { dayRecord -> dayRecord.ti == it && dayRecord.exp }
                .fold(BigDecimal.valueOf(0)) { acc, record ->
                    acc.add(BigDecimal(record.am))
                }

            // Takes the third dash-separated part of ti as the day label, so ti must have at least
            // three such parts or this throws.
            val day = it.split("-")[2]
            // Shortens the weekday name by swapping the 星期 prefix for 周.
            val week = getChineseWeekday(getDateFormat().parse(it)).replace("星期", "周")
            Day(
                day, week, totalIncome.toPlainString(), totalExpense.toPlainString(),
                records.filter { dayRecord -> dayRecord.ti == it  })
        }.toMutableList()

        // Each row uses item_home and gets one child view per record of that date.
        adapter = object :BaseQuickAdapter<Day, BaseViewHolder>(R.layout.item_home,days) {
            override fun convert(holder: BaseViewHolder, item: Day) {
                //收入和支出都为0 不展示
                if (item.income.toFloat() == 0f && item.expense.toFloat() == 0f) return
                val llIncome = holder.getView<LinearLayout>(R.id.ll_income)
                val llExpense = holder.getView<LinearLayout>(R.id.ll_expense)
                val container = holder.getView<LinearLayout>(R.id.container)
                // A recycled row still holds the day it showed before: start it afresh.
                llIncome.visibility = View.GONE
                llExpense.visibility = View.GONE
                container.removeAllViews()
                //同时显示
                if (item.income.toFloat() != 0f && item.expense.toFloat() != 0f) {
                    llIncome.visibility = View.VISIBLE
                    llExpense.visibility = View.VISIBLE
                }else if (item.income.toFloat() != 0f && item.expense.toFloat() == 0f) {
                    //只显示收入
                    llIncome.visibility = View.VISIBLE
                }else if (item.income.toFloat() == 0f && item.expense.toFloat() != 0f) {
                    //只显示支出
                    llExpense.visibility = View.VISIBLE
                }


                holder.setText(R.id.day,item.day)
                holder.setText(R.id.week,item.week)
                holder.setText(R.id.tv_income_balance,"¥${item.income}")
                holder.setText(R.id.tv_expense_balance,"¥${item.expense}")

                // Inflates one child per record; the container was cleared above, so children do
                // not pile up across bindings.
                item.data.forEach { record ->
                    val root = layoutInflater.inflate(R.layout.item_more_info_detail_child, null)
                    root.findViewById<TextView>(R.id.name).text = record.la
                    val imageView = root.findViewById<ImageView>(R.id.image)
                    root.findViewById<TextView>(R.id.desc).apply {
                        // With a remark, the amount sits at the bottom beside it; without one, the
                        // remark is hidden and the amount is centred.
                        if (record.re.isNotEmpty()) {
                            visibility = View.VISIBLE
                            text = "备注：${record.re}"
                            root.findViewById<TextView>(R.id.amount0).gravity = Gravity.BOTTOM
                        } else {
                            visibility = View.GONE
                            root.findViewById<TextView>(R.id.amount0).gravity = Gravity.CENTER
                        }
                    }
                    root.findViewById<TextView>(R.id.amount0)
                        .apply {
                            // The sign comes only from exp: an expense shows "- ¥" and anything
                            // else shows "+ ¥".
                            text = (if (record.exp) "- " else "+ ") + "¥" + record.am
                        }

                    //单条item的布局
                    val llContainer = root.findViewById<LinearLayout>(R.id.ll_container)

                    // A record flagged both ways gets the income styling because inc is checked
                    // first; one flagged neither way keeps the layout's default look.
                    when {
                        record.inc -> {
                            llContainer.setBackgroundResource(R.drawable.shape_255)
                            imageView.setImageResource(R.mipmap.icon_sr_rl)
                            root.findViewById<TextView>(R.id.amount0).setTextColor(
                                Color.parseColor(
                                    "#DD001B"
                                )
                            )
                        }
                        record.exp -> {
                            llContainer.setBackgroundResource(R.drawable.shape_125)
                            root.findViewById<TextView>(R.id.amount0).setTextColor(
                                Color.parseColor(
                                    "#48b379"
                                )
                            )
                            imageView.setImageResource(R.mipmap.icon_zc_rl)
                        }
                    }

                    // Passes the record itself under the "data" extra to the edit screen.
                    root.setOnClickListener {
                        activity?.let {
                            it.startActivity(Intent(it, ModifyRecordActivity::class.java).putPairsAsExtras("data" to record))
                        }
                    }
                    root.setOnLongClickListener {
                        XPopup.Builder(context)
                            .asConfirm("提示", "确认要删除该条账单吗？") {
                                // The host is asked to refresh only after a successful removal,
                                // and only when it is a MainActivity.
                                if (BookkeepingStore.removeBookkeeping(record)) {
                                    ToastUtils.show("删除成功")
                                    (activity as? MainActivity)?.refreshFragments()
                                } else {
                                    ToastUtils.show("删除失败")
                                }
                            }
                            .show()
                        // Returning true consumes the long press, so no click opens the record too.
                        true
                    }
                    container.addView(root)
                }
            }
        }
        // The adapter shows this view in place of rows while days is empty.
        adapter?.setEmptyView(createEmptyView())
        requireBinding().recyclerView.adapter = adapter
    }

    override fun onStart() {
        super.onStart()

        // Reloading on every start makes changes to the store that happened while the fragment was
        // stopped appear when it returns.
        reloadRecords()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 状态栏通知栏高度
        val statusBarHeight = ImmersionBar.getStatusBarHeight(requireActivity())
        // Pads the top container by the status bar height so the content starts below the bar.
        view.findViewById<RelativeLayout>(R.id.rl_container).setPadding(0, statusBarHeight, 0, 0)
    }
}
