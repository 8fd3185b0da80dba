/*
 * Shows one month of bill records for the current cash book: balance, income and expense totals,
 * plus up to three day cards that list each record. loadRecords is the single refresh path. It
 * rereads the store into the records field, recomputes the totals through updateBalance, and
 * rebuilds the adapter and empty view. It runs from onStart, from onPageVisible and after a month
 * is picked. currentDate holds the month key that the month filters match against each record's ti
 * string. Click handlers are wired once in onFirstResume and open search, export, statistics,
 * bookkeeping or record-editing screens, or call back into MainActivity.
 */
package com.zendator.account.fragment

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
import com.zendator.account.activity.ExcelActivity
import com.zendator.account.activity.MainActivity
import com.zendator.account.activity.MainStaticsActivity
import com.zendator.account.activity.ModifyRecordActivity
import com.zendator.account.activity.SearchActivity
import com.zendator.account.bean.BillRecord
import com.zendator.account.bean.Day
import com.zendator.account.cashbook.CashBookRepository
import com.zendator.account.components.getChineseWeekday
import com.zendator.account.components.getDateFormat
import com.zendator.account.components.putPairsAsExtras
import com.zendator.account.components.toChineseYearMonth
import com.zendator.account.components.toYearMonth
import com.zendator.account.databinding.FragmentHomeBinding
import com.zendator.account.pops.TimePickerPopup
import com.zendator.account.record.BookkeepingActivity
import com.zendator.account.record.BookkeepingStore
import com.zendator.account.pops.TimePickerListener
import java.math.BigDecimal
import java.util.Calendar
import java.util.Date

class HomeFragment : BaseFragment<FragmentHomeBinding>(FragmentHomeBindingInflater) {
    
    /**
     * Replaced by a new adapter on every loadRecords call, and null until the first load.
     */
    private var adapter: BaseQuickAdapter<Day, BaseViewHolder>? = null
    /**
     * Month key from toYearMonth, matched as a prefix of each record's ti. It starts at the
     * current month and changes only when the picker confirms a month.
     */
    private var currentDate: String = System.currentTimeMillis().toYearMonth()
    /**
     * All records of the current book as last loaded, not yet limited to the month, so
     * updateBalance and the day cards each narrow it themselves.
     */
    private var records: List<BillRecord> = listOf()
    /**
     * Holds the same list the current adapter was built with.
     */
    private var days: MutableList<Day> = mutableListOf()
    
    /**
     * 更新结余、收入、支出
     */
    private fun updateBalance() {
        // Sums this month's income and expense records with BigDecimal.add, which adds exactly. A
        // record flagged as neither is left out of both sums. With no matching records, all three
        // labels show zero.
        var incomePrice = BigDecimal.valueOf(0)
        var expensePrice = BigDecimal.valueOf(0)
        
        records.filter { it.inc && it.ti.startsWith(currentDate) }.forEach {
            incomePrice = incomePrice.add(BigDecimal(it.am))
        }
        
        records.filter { it.exp && it.ti.startsWith(currentDate) }.forEach {
            expensePrice = expensePrice.add(BigDecimal(it.am))
        }
        
        // The balance goes negative when expenses exceed income, and toPlainString keeps every
        // figure out of scientific notation.
        val balance = incomePrice.subtract(expensePrice)
        requireBinding().balance.text = "结余：¥ ${balance.toPlainString()}"
        requireBinding().income.text = "收入：¥ ${incomePrice.toPlainString()}"
        // Unlike the balance and income labels, the expense label carries no prefix text.
        requireBinding().expense.text = "¥ ${expensePrice.toPlainString()}"
    }
    
    /**
     * 创建空状态视图
     */
    private fun createEmptyView(): View {
        val emptyView = layoutInflater.inflate(R.layout.layout_empty_view, null)
        // Checks getBookkeepings rather than the current-book list used by loadRecords. If it
        // returns anything, the hint text and action are hidden and the add button is shown.
        val bookkeepings = BookkeepingStore.getBookkeepings()
        if (bookkeepings.isNotEmpty()) {
            emptyView.findViewById<TextView>(R.id.tv_empty_desc).visibility = View.GONE
            emptyView.findViewById<TextView>(R.id.tv_action).visibility = View.GONE
            requireBinding().addButton.visibility = View.VISIBLE
        } else {
            requireBinding().addButton.visibility = View.GONE
            // callOnClick runs the add button's listener even while that button is GONE, so the
            // empty-state action still opens BookkeepingActivity.
            emptyView.findViewById<TextView>(R.id.tv_action).setOnClickListener {
                requireBinding().addButton.callOnClick()
            }
        }
        return emptyView
    }

    
    /**
     * 设置点击事件
     */
    private fun setupClickListeners() {
        requireBinding().searchIcon.setOnClickListener {
            // activity?.let skips navigation when no host activity is attached at click time;
            // every launcher below uses the same guard.
            activity?.let { hostActivity ->
                hostActivity.startActivity(Intent(hostActivity, SearchActivity::class.java).putPairsAsExtras())
            }
        }
        requireBinding().export.setOnClickListener {
            activity?.let { hostActivity ->
                hostActivity.startActivity(Intent(hostActivity, ExcelActivity::class.java).putPairsAsExtras())
            }
        }

        // The menu icon and the account name both call resetDrawer, and only when the host is a
        // MainActivity.
        requireBinding().menuIcon.setOnClickListener {
            (activity as? MainActivity)?.resetDrawer()
        }
        
        requireBinding().accountName.setOnClickListener {
            (activity as? MainActivity)?.resetDrawer()
        }
        
        requireBinding().date.setOnClickListener {
            // The picker offers years from 2010 through the current year and opens on today, not
            // on the month currently shown.
            val selectedDate = Calendar.getInstance()
            selectedDate.time = Date()
            val startYear = 2010
            val endYear = selectedDate[Calendar.YEAR]

            val timePickerPopup = TimePickerPopup(requireContext())
                .setYearRange(startYear, endYear)
                .setDefaultDate(selectedDate)
                .setTimePickerListener(object : TimePickerListener {
                    // Updates the label and currentDate together, then reloads so the totals and
                    // day cards follow the new month.
                    override fun onTimeConfirm(date: Date, view: View) {
                        requireBinding().date.text = date.time.toChineseYearMonth()
                        currentDate = date.time.toYearMonth()
                        loadRecords()
                    }

                    // Scrolling the picker changes nothing; only a confirm does.
                    override fun onTimeChanged(date: Date) {}
                })
            XPopup.Builder(context).asCustom(timePickerPopup).show()
        }
        
        // Starts on the current month, matching currentDate's initial value, so the label and the
        // filter agree until a month is picked.
        requireBinding().date.text = System.currentTimeMillis().toChineseYearMonth()
        
        requireBinding().income.setOnClickListener {
            // Passes the month key, the shown label as the title and index 2, so statistics open
            // on the same month; the expense handler below differs only in its index.
            activity?.let { hostActivity ->
                hostActivity.startActivity(
                    Intent(hostActivity, MainStaticsActivity::class.java).putPairsAsExtras(
                        "date" to currentDate,
                        "staticsIndex" to 2, // 收入
                        "title" to requireBinding().date.text.toString()
                    )
                )
            }
        }
        
        requireBinding().expense.setOnClickListener {
            activity?.let { hostActivity ->
                hostActivity.startActivity(
                    Intent(hostActivity, MainStaticsActivity::class.java).putPairsAsExtras(
                        "date" to currentDate,
                        "staticsIndex" to 1, // 支出
                        "title" to requireBinding().date.text.toString()
                    )
                )
            }
        }
        
        requireBinding().addButton.setOnClickListener {
            activity?.let { hostActivity ->
                hostActivity.startActivity(Intent(hostActivity, BookkeepingActivity::class.java).putPairsAsExtras())
            }
        }
        
        // seeMore is visible only when loadRecords found more than three distinct dates.
        requireBinding().seeMore.setOnClickListener {
            (activity as? MainActivity)?.showMonthlyReportTab()
        }
    }
    
    override fun onFirstResume() {
        // Returns without wiring any listener when the binding or host activity is missing at
        // first resume.
        if (binding == null || activity == null) {
            return
        }
        setupClickListeners()
    }
    
    override fun onPageVisible() {
        // Rereads the store every time the page becomes visible.
        loadRecords()
    }
    
    /**
     * Callable from outside the fragment. Returns early without a view or host, because every
     * later step calls requireBinding.
     */
    fun loadRecords() {
        if (binding == null || activity == null) {
            return
        }
        
        records = BookkeepingStore.getBookkeepingsForCurrentBook()
        updateBalance()
        
        val filteredRecords = records.filter { it.ti.startsWith(currentDate) }
        // toSet keeps first-seen order, so the dates follow the store's record order and are not
        // sorted.
        val dates = filteredRecords.map { it.ti }.toSet()
        
        // For example, four distinct dates show the see-more link, and the list below still builds
        // cards for only the first three.
        if (dates.isNotEmpty() && dates.size > 3) {
            requireBinding().seeMore.visibility = View.VISIBLE
            requireBinding().seeMoreLine.visibility = View.VISIBLE
        } else {
            requireBinding().seeMore.visibility = View.GONE
            requireBinding().seeMoreLine.visibility = View.GONE
        }
        
        requireBinding().accountName.text = CashBookRepository.getSelectedBookName()
        
        // Each Day totals the records whose ti equals that date exactly, so they already lie
        // within the month.
        val dayList = (if (dates.size > 3) dates.toList().subList(0, 3) else dates.toList()).map {date->
            val recordsOfDay = records.filter { it.ti == date }
            val income = recordsOfDay.filter { it.inc }.fold(BigDecimal.ZERO) { acc, record ->
                acc.add(BigDecimal(record.am))
            }
            val expense = recordsOfDay.filter { it.exp }.fold(BigDecimal.ZERO) { acc, record ->
                acc.add(BigDecimal(record.am))
            }
            // The third dash-separated part of ti becomes the day label. The weekday comes from
            // parsing ti with getDateFormat and is shortened by replacing 星期 with 周.
            val day = date.split("-")[2]
            val week = getChineseWeekday(getDateFormat().parse(date))
                .replace("星期","周")
            val incomeStr = income.toPlainString()
            val expenseStr = expense.toPlainString()
            
            Day(day, week, incomeStr, expenseStr, recordsOfDay)
        }.toMutableList()
        
        days = dayList

        // Each call builds a fresh adapter over dayList, so every reload binds all cards from
        // scratch.
        adapter = object : BaseQuickAdapter<Day, BaseViewHolder>(R.layout.item_home, dayList) {
            override fun convert(holder: BaseViewHolder, item: Day) {
                // Totals are compared as floats against zero. A day where both totals are zero
                // binds nothing and keeps the item as inflated.
                val shouldHideIncome = item.income.toFloat() == 0f
                val shouldHideExpense = item.expense.toFloat() == 0f
                
                if (shouldHideIncome && shouldHideExpense) {
                    return
                }
                
                val llIncome = holder.getView<LinearLayout>(R.id.ll_income)
                val llExpense = holder.getView<LinearLayout>(R.id.ll_expense)
                val container = holder.getView<LinearLayout>(R.id.container)
                
                // Sections are only ever made visible here; a zero-total section keeps the
                // visibility the item layout gives it.
                if (!shouldHideIncome && !shouldHideExpense) {
                    llIncome.visibility = View.VISIBLE
                    llExpense.visibility = View.VISIBLE
                } else if (!shouldHideIncome && shouldHideExpense) {
                    llIncome.visibility = View.VISIBLE
                } else if (shouldHideIncome && !shouldHideExpense) {
                    llExpense.visibility = View.VISIBLE
                }
                
                holder.setText(R.id.day, item.day)
                holder.setText(R.id.week, item.week)
                holder.setText(R.id.tv_income_balance, "¥${item.income}")
                holder.setText(R.id.tv_expense_balance, "¥${item.expense}")
                
                // Inflates one child row per record of the day and appends it to the card's
                // container.
                for (record in item.data) {
                    val view = layoutInflater.inflate(R.layout.item_more_info_detail_child, null)
                    view.findViewById<TextView>(R.id.name).text = record.la
                    val image = view.findViewById<ImageView>(R.id.image)
                    val llContainer = view.findViewById<LinearLayout>(R.id.ll_container)
                    val desc = view.findViewById<TextView>(R.id.desc)
                    val amount0 = view.findViewById<TextView>(R.id.amount0)
                    
                    // With a remark, the amount sits at the bottom beside the description; without
                    // one, it is centred.
                    if (record.re.isNotEmpty()) {
                        desc.visibility = View.VISIBLE
                        desc.text = "备注：${record.re}"
                        amount0.gravity = Gravity.BOTTOM
                    } else {
                        desc.visibility = View.GONE
                        amount0.gravity = Gravity.CENTER
                    }
                    
                    // Any record not flagged as an expense gets a plus sign, including one flagged
                    // as neither.
                    amount0.text = "${if (record.exp) "- " else "+ "}¥${record.am}"
                    
                    // Income and expense get different backgrounds, icons and amount colours. A
                    // record with neither flag keeps the child layout's defaults.
                    if (record.inc) {
                        llContainer.setBackgroundResource(R.drawable.shape_255)
                        image.setImageResource(R.mipmap.icon_sr_rl)
                        amount0.setTextColor(Color.parseColor("#DD001B"))
                    } else if (record.exp) {
                        llContainer.setBackgroundResource(R.drawable.shape_125)
                        amount0.setTextColor(Color.parseColor("#48b379"))
                        image.setImageResource(R.mipmap.icon_zc_rl)
                    }
                    
                    // A tap opens ModifyRecordActivity with the record itself as the "data" extra.
                    view.setOnClickListener {
                        activity?.let { hostActivity ->
                            hostActivity.startActivity(
                                Intent(hostActivity, ModifyRecordActivity::class.java).putPairsAsExtras("data" to record)
                            )
                        }
                    }
                    
                    view.setOnLongClickListener {
                        // Deletion runs only after the dialog is confirmed.
                        XPopup.Builder(requireContext())
                            .asConfirm("提示", "确认要删除该条账单吗？") {
                                // On success, the host refreshes its fragments if it is a
                                // MainActivity. A false return only shows the failure toast and
                                // leaves this list as drawn.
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
                    
                    container.addView(view)
                }
            }
        }
        // The empty view is rebuilt with each adapter, so its add-button state follows the store
        // at the time of this load.
        adapter?.setEmptyView(createEmptyView())
        requireBinding().recyclerView.adapter = adapter
    }
    
    override fun onStart() {
        super.onStart()
        // Reloads here too, so coming back to the fragment rereads the store even without a
        // page-visible callback.
        loadRecords()
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pads the top container by the status bar height so its content starts below the status
        // bar.
        val statusBarHeight = ImmersionBar.getStatusBarHeight(requireActivity())
        view.findViewById<RelativeLayout>(R.id.rl_container).setPadding(0, statusBarHeight, 0, 0)
    }
}
