/*
 * Builds a yearly bookkeeping report for the current book. setData filters stored records to the
 * chosen year and writes the year totals through updateSummary. It then groups the records of the
 * shown type (expense or income) by month into sections of label totals, which ReportRenderer
 * draws. The shown type lives only in the tvChange text and the year in the year field, so every
 * reload (onStart, onPageVisible, the toggle and the year picker) rebuilds everything from those
 * two.
 */
package com.zendator.account.fragment

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import com.gyf.immersionbar.ImmersionBar
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.XPopup
import com.zendator.account.R
import com.zendator.account.bean.BillRecord
import com.zendator.account.bean.Day
import com.zendator.account.bean.More
import com.zendator.account.components.parseYear
import com.zendator.account.components.setOnSafeClickListener
import com.zendator.account.components.toCompactDateTime
import com.zendator.account.databinding.FragmentAnnualReportBinding
import com.zendator.account.pops.TimePickerYearPopup
import com.zendator.account.record.BookkeepingStore
import iammert.com.expandablelib.Section
import com.zendator.account.pops.TimePickerListener
import java.math.BigDecimal
import java.util.Calendar
import java.util.Date

open class AnnualReportFragment :
    BaseFragment<FragmentAnnualReportBinding>(FragmentAnnualReportBinding::inflate) {
    /**
     * Month sections from the last setData run, cleared and rebuilt on every call so nothing
     * carries over between years or types.
     */
    private val sections: ArrayList<Section<More, Day>> = ArrayList()
    /**
     * The selected report year starts at the year of the current time, and records match it by the
     * prefix of their ti string.
     */
    private var year = System.currentTimeMillis().toCompactDateTime().parseYear()

    /**
     * Year totals count both types, whatever the toggle shows, and each amount string is summed as
     * a BigDecimal. The balance is income minus expense, e.g. 1200.50 − 800 gives 400.50, and an
     * empty list shows 0 for all three.
     */
    private fun updateSummary(bookkeepings: List<BillRecord>) {
        val totalIncome = bookkeepings.filter { it.inc }.fold(
            BigDecimal.valueOf(0)
        ) { total, current ->
            total.add(BigDecimal(current.am))
        }

        val totalExpense = bookkeepings.filter { it.exp }.fold(
            BigDecimal.valueOf(0)
        ) { total, current ->
            total.add(BigDecimal(current.am))
        }

        val totalBalance = totalIncome.subtract(totalExpense)

        requireBinding().incomeView.text = "总收入：¥ ${totalIncome.toPlainString()}"
        requireBinding().expenseView.text = "总支出：¥ ${totalExpense.toPlainString()}"
        requireBinding().totalBalanceView.text = "¥ ${totalBalance.toPlainString()}"
    }

    override fun onFirstResume() {
        if (binding == null || activity == null) return
        requireBinding().yearView.text = "${year}年"
        requireBinding().yearView.setOnClickListener {
            showYearPicker(it)
        }

        requireBinding().tvChange.setOnSafeClickListener {
            // The button text doubles as the toggle state: it names the list shown after the tap,
            // and typeIndex 1 shows income while 0 shows expense.
            if (requireBinding().tvChange.text.toString() == "支出记录") {
                requireBinding().tvChange.text = "收入记录"
                setData(1)
                ToastUtils.show("已切换到收入记录")
            } else {
                requireBinding().tvChange.text = "支出记录"
                setData(0)
                ToastUtils.show("已切换到支出记录")
            }
        }
    }

    /**
     * Offers years from 2010 up to the current one, preset to today; confirming stores the picked
     * year and reloads.
     */
    private fun showYearPicker(v: View) {
        val selectedDate = Calendar.getInstance()
        selectedDate.time = Date()
        val timePickerPopupView = TimePickerYearPopup(requireContext())
            .setYearRange(2010, selectedDate[Calendar.YEAR])
            .setDefaultDate(selectedDate)
            .setTimePickerListener(object : TimePickerListener {
                override fun onTimeConfirm(date: Date, view: View) {
                    requireBinding().yearView.text = "${date.time.toCompactDateTime().parseYear()}年"
                    year = date.time.toCompactDateTime().parseYear()
                    // The list shown keeps to the toggle, here as on every reload.
                    setData()
                }

                override fun onTimeChanged(date: Date) {
                }
            })
        XPopup.Builder(context).asCustom(timePickerPopupView).show()
    }

    override fun onPageVisible() {
        setData()
    }

    /**
     * The default comes from the toggle text: 1 when it reads 收入记录, otherwise 0. With no binding
     * the text is "null", so it falls to 0.
     */
    fun setData(typeIndex: Int = if (binding?.tvChange?.text.toString() == "收入记录") 1 else 0) {
        if (binding == null || activity == null) return
        // The local list and the layout's sections and views are all cleared first, so repeated
        // calls do not stack duplicate sections.
        sections.clear()
        requireBinding().expandableLayout.sections.clear()
        requireBinding().expandableLayout.removeAllViews()
        val bookkeepings =
            BookkeepingStore.getBookkeepingsForCurrentBook().filter {
                it.ti.startsWith(year.toString())
            }
        val yearBookkeepings = bookkeepings.toMutableList()
        updateSummary(bookkeepings)
        // The renderer gets the same typeIndex, so the header tint and row clicks follow the list
        // built here.
        requireBinding().expandableLayout.setRenderer(ReportRenderer(typeIndex, this))
        val filteredBookkeepings =
            bookkeepings.filter { (if (typeIndex == 0) it.exp else it.inc) }
        // Month keys are the first seven characters of ti, e.g. 2023-05, and toSet keeps them in
        // first-seen order.
        val months = filteredBookkeepings.map { bookkeeping ->
            bookkeeping.ti.substring(0, 7)
        }.toSet()
        for (month in months) {
            val section = Section<More, Day>()
            val currentYear = month.split("-")[0]
            val currentMonth = month.split("-")[1]
            // Month header totals count both income and expense from the whole year, not just the
            // shown type.
            val totalIncome = yearBookkeepings.filter {
                it.ti.startsWith(month)
            }.filter {
                it.inc
            }.fold(
                BigDecimal.valueOf(0)
            ) { total, current ->
                total.add(BigDecimal(current.am))
            }

            val totalExpense = yearBookkeepings.filter {
                it.ti.startsWith(month)
            }.filter {
                it.exp
            }.fold(
                BigDecimal.valueOf(0)
            ) { total, current ->
                total.add(BigDecimal(current.am))
            }

            val totalLeft = totalIncome.subtract(totalExpense)

            val monthBookkeepings = filteredBookkeepings.filter {
                it.ti.startsWith(month)
            }
            // Each child is one label of the month, ranked from largest total down. Its
            // zero-padded rank comes first (index 0 -> "01", index 9 -> "10"), then its record
            // count, year and month. It holds one BillRecord with the label's summed amount,
            // flagged from typeIndex so the renderer's sign and colour match the list.
            val labelDays = monthBookkeepings.map { bookkeeping ->
                bookkeeping.la
            }.toSet().sortedWith(LabelTotalComparator(monthBookkeepings)).mapIndexed { index, label ->
                Day(
                    (if (index + 1 < 10) "0${index + 1}" else "${index + 1}"),
                    monthBookkeepings.filter {
                        it.la == label
                    }.count().toString(), currentYear, currentMonth,
                    mutableListOf(
                        BillRecord(
                            0,
                            label,
                            monthBookkeepings.filter {
                                it.la == label
                            }.fold(
                                BigDecimal.valueOf(0)
                            ) { total, current ->
                                total.add(BigDecimal(current.am))
                            }.toPlainString(),
                            typeIndex != 0,
                            typeIndex == 0
                        )
                    )
                )
            }.toMutableList()
            // The header starts with isExpand false.
            val sectionParent = More(
                currentMonth,
                currentYear, totalLeft.toPlainString(),
                totalIncome.toPlainString(),
                totalExpense.toPlainString(),
                false
            )
            section.parent = sectionParent
            section.children.addAll(labelDays)
            sections.add(section)
        }
        // Expand and collapse record the state on the header model and redraw that header so its
        // arrow flips.
        requireBinding().expandableLayout.setExpandListener<More> { parentPosition, model, view ->
            model.isExpand = true
            requireBinding().expandableLayout.notifyParentChanged(parentPosition)
        }
        requireBinding().expandableLayout.setCollapseListener<More> { parentPosition, model, view ->
            model.isExpand = false
            requireBinding().expandableLayout.notifyParentChanged(parentPosition)
        }

        // Sections are reversed from first-seen month order, and the one that ends up first opens
        // expanded. With no records of the shown type, the empty view shows instead.
        if (sections.size > 0) {
            requireBinding().emptyView.visibility = View.GONE
            sections.reverse()
            sections[0].expanded = true
            for (section in sections) {
                requireBinding().expandableLayout.addSection(section)
            }
        } else {
            requireBinding().emptyView.visibility = View.VISIBLE
        }
    }

    override fun onStart() {
        super.onStart()
        setData()
    }

    /**
     * Pads the root container by the status bar height so content sits below it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val statusBarHeight = ImmersionBar.getStatusBarHeight(requireActivity())
        val rlContainer = view.findViewById<RelativeLayout>(R.id.rl_container)
        rlContainer.setPadding(0, statusBarHeight, 0, 0)
    }
}
