/*
 * Shows one year of bookkeeping records for the current book as a collapsible list of months, each
 * month holding day rows that list single records. loadYearData reads the year from the launching
 * intent and keeps only the records whose ti starts with that year. It sums income and expense for
 * the whole year and for each month, then builds the Section list that the anonymous renderer
 * draws. Because onStart calls loadYearData each time the screen becomes visible, the groups list
 * and the layout's sections and views are cleared first, so a rebuild does not stack on the
 * previous one. Tapping a record opens ModifyRecordActivity with it.
 */
package com.zendator.account.activity

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zendator.account.R
import com.zendator.account.bean.BillRecord
import com.zendator.account.bean.Day
import com.zendator.account.bean.More
import com.zendator.account.components.getChineseWeekday
import com.zendator.account.components.putPairsAsExtras
import com.zendator.account.databinding.ActivitySeeMoreBinding
import com.zendator.account.record.BookkeepingStore
import iammert.com.expandablelib.ExpandableLayout
import iammert.com.expandablelib.Section
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Locale

class SeeMoreActivity : BaseActivity<ActivitySeeMoreBinding>(
    ActivitySeeMoreBinding::inflate
) {

    /**
     * Used only to turn a day key back into a Date for the weekday label, reading its leading
     * yyyy-MM-dd part.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

    /**
     * One Section per month: the parent More carries the month totals and the children are one Day
     * per distinct ti value; emptied and refilled on every load.
     */
    val groups: MutableList<Section<More, Day>> = ArrayList()

    /**
     * 计算收支余额
     */
    private fun calculateBalance(list: List<BillRecord>): String {
        // Records flagged exp are summed below into a separate total, and records with neither
        // flag add to neither; e.g. incomes 100.50 and 20 with an expense of 30 give 120.50 - 30 =
        // 90.50.
        val totalIncome = list
            .filter { it.inc }
            .map { it.am.toBigDecimal() }
            .fold(BigDecimal.valueOf(0)) { acc, amount -> acc + amount }

        val totalExpend = list
            .filter { it.exp }
            .map { it.am.toBigDecimal() }
            .fold(BigDecimal.valueOf(0)) { acc, amount -> acc + amount }

        val balance = totalIncome - totalExpend

        // toPlainString keeps the text free of exponent notation, so a value held as 1E+3 prints
        // as 1000.
        return balance.toPlainString()
    }

    private fun loadYearData() {
        // Without a year extra nothing is cleared or loaded, and the screen keeps what it last
        // showed.
        val selectedYear = intent.getStringExtra("year") ?: return
        binding.titleBar.title = "${selectedYear}年"
        binding.year.text = "${selectedYear}年"

        // Clearing all three is needed because sections are added again at the end of each load.
        groups.clear()
        binding.expandableLayout.sections.clear()
        binding.expandableLayout.removeAllViews()

        // Membership is a plain string prefix test on ti; the same test is reused below for months
        // and days.
        val yearRecords = BookkeepingStore.getBookkeepingsForCurrentBook()
            .filter { it.ti.startsWith(selectedYear) }

        binding.totalBalance.text = "¥ ${calculateBalance(yearRecords)}"

        // 转换成年月集合
        val months = yearRecords.map { it.ti.substring(0, 7) }.toSet()

        // Month keys are the first seven characters of ti (yyyy-MM); toSet keeps first-seen order,
        // so group order follows the store's record order until the reverse at the end.
        for (monthStr in months) {

            val group = Section<More, Day>()
            // Splitting the yyyy-MM key on "-" gives the year and month text shown in the header.
            val yearMonth = monthStr.split("-")
            val year = yearMonth[0]
            val month = yearMonth[1]

            val monthRecords = yearRecords.filter { it.ti.startsWith(monthStr) }

            val totalIncome = monthRecords
                .filter { it.inc }
                .map { it.am.toBigDecimal() }
                .fold(BigDecimal.valueOf(0)) { acc, amount -> acc + amount }

            val totalExpend = monthRecords
                .filter { it.exp }
                .map { it.am.toBigDecimal() }
                .fold(BigDecimal.valueOf(0)) { acc, amount -> acc + amount }

            val balance = totalIncome - totalExpend

            // Days are keyed by the whole ti string and records are matched to them by exact
            // equality, so records share a Day row only when their ti strings are identical.
            val days = yearRecords.map { it.ti }.filter { it.startsWith(monthStr) }.toSet()


            days.forEach {
                // The third "-" field is the day of month; the weekday text has 星期 replaced by the
                // shorter 周.
                val day = it.split("-")[2]
                val week = getChineseWeekday(dateFormat.parse(it)).replace("星期", "周")
                val dayRecords = yearRecords.filter { record -> record.ti == it }
                group.children.add(
                    Day(day, week, data = dayRecords)
                )
            }

            // isExpand starts false and is flipped only by the expand and collapse listeners
            // below.
            group.parent = More(month, year, balance.toPlainString(), totalIncome.toPlainString(), totalExpend.toPlainString(), false)

            groups.add(group)
        }

        binding.expandableLayout.setRenderer(object :
            ExpandableLayout.Renderer<More, Day> {

            override fun renderParent(
                headerView: View,
                model: More,
                isExpand: Boolean,
                parentPosition: Int
            ) {
                headerView.apply {
                    findViewById<TextView>(R.id.tv_month).text = "${model.month}月"
                    findViewById<TextView>(R.id.balance).text = "¥${model.balance}"
                    findViewById<TextView>(R.id.tv_income).text = "¥${model.totalIncome}"
                    findViewById<TextView>(R.id.tv_expense).text = "¥${model.totalExpend}"
                    // The arrow follows isExpand, which is why both listeners call
                    // notifyParentChanged to redraw the header.
                    findViewById<ImageView>(R.id.arrow).setImageResource(if (isExpand) R.drawable.arrow_up else R.drawable.arrow_down)
                }
            }

            override fun renderChild(
                headerView: View,
                model: Day,
                childPosition: Int,
                parentPosition: Int
            ) {
                headerView.apply {
                    findViewById<TextView>(R.id.tv_day).text = model.day
                    findViewById<TextView>(R.id.tv_week).text = model.week
                    val container = findViewById<LinearLayout>(R.id.container)
                    add(container, model)
                }
            }

            private fun add(container: LinearLayout, model: Day) {
                val activity = this@SeeMoreActivity
                model.data.forEach {
                    // One row view is inflated for each record of the day and appended to that
                    // day's container.
                    val childView = activity.layoutInflater.inflate(R.layout.item_more_info_detail_child, null)
                    childView.findViewById<TextView>(R.id.name).text = it.la
                    // Any record not flagged exp gets a plus sign, but only records flagged inc
                    // get the income color.
                    val symbol = if (it.exp) "- " else "+ "
                    childView.findViewById<TextView>(R.id.amount0).text = "${symbol}¥${it.am}"
                    // A remark appears only when non-empty, wrapped in full-width brackets.
                    if (it.re.isNotEmpty()) {
                        childView.findViewById<TextView>(R.id.desc).text = "（${it.re}）"
                    }
                    if(it.inc) {
                        childView.findViewById<TextView>(R.id.amount0).setTextColor(Color.parseColor("#48b379"))
                    } else if(it.exp) {
                        childView.findViewById<TextView>(R.id.amount0).setTextColor(Color.parseColor("#15d500"))
                    }
                    // it here is the BillRecord, sent under the key "data"; on return, onStart
                    // reloads so edits show up.
                    childView.setOnClickListener { _ ->
                        activity.startActivity(
                            Intent(activity, ModifyRecordActivity::class.java).putPairsAsExtras("data" to it)
                        )
                    }
                    container.addView(childView)
                }
            }

        })

        binding.expandableLayout.setExpandListener<More> { groupIndex, groupModel, view ->
            groupModel.isExpand = true
            binding.expandableLayout.notifyParentChanged(groupIndex)
        }

        binding.expandableLayout.setCollapseListener<More> { parentIndex, item, view ->
            item.isExpand = false
            binding.expandableLayout.notifyParentChanged(parentIndex)
        }


        // Reversing puts the month built last at the top and opens it; sections are added only
        // after the renderer and listeners are set.
        if (groups.size > 0) {
            groups.reverse()
            groups[0].expanded = true
            groups.forEach {
                binding.expandableLayout.addSection(it)
            }
        } else {
            // With no matching records the list stays empty and a message is shown instead.
            binding.emptyText.visibility = View.VISIBLE
        }
    }

    override fun init() {
    }

    override fun onStart() {
        super.onStart()
        // Loading here rather than in init refreshes totals after returning from the edit screen.
        loadYearData()
    }

}
