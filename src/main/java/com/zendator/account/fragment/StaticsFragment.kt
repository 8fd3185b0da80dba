/*
 * Shows one month's expenses or income from the current book, grouped by label, with each label's
 * share, its sum and a progress bar. loadStatistics filters the records by month and type, updates
 * the total text, saves the filtered list in records and builds the sorted rows. refreshList makes
 * the adapter on its first call and swaps in fresh rows on later calls. Tabs change type and
 * refresh the list. Tapping a row opens StaticsActivity with the month, the type and that label's
 * records as JSON.
 */
package com.zendator.account.fragment

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.ProgressBar
import androidx.core.view.isVisible
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson
import com.zendator.account.R
import com.zendator.account.activity.StaticsActivity
import com.zendator.account.bean.BillRecord
import com.zendator.account.bean.Statics
import com.zendator.account.components.putPairsAsExtras
import com.zendator.account.components.toChineseYearMonth
import com.zendator.account.components.toYearMonth
import com.zendator.account.databinding.FragmentStaticsBinding
import com.zendator.account.record.BookkeepingActivity
import com.zendator.account.record.BookkeepingStore
import java.math.RoundingMode

open class StaticsFragment : BaseFragment<FragmentStaticsBinding>(FragmentStaticsBinding::inflate) {
    /**
     * A year-month string, matched as a substring of each record's ti to pick the month.
     */
    private var date = System.currentTimeMillis().toYearMonth()
    /**
     * Set by the tabs: 1 for the first tab, 2 for the second.
     */
    private var type = 1
    /**
     * Holds the last filtered records so a row click can send the records for its label.
     */
    private var records = listOf<BillRecord>()
    /**
     * Listeners are set up once here, and onStart takes care of refreshing the data.
     */
    override fun onFirstResume() {
        requireBinding().date.text = System.currentTimeMillis().toChineseYearMonth()
        requireBinding().date.setOnClickListener(::onDateClick)
        requireBinding().bindTabListeners {
            type = it
            refreshList()
        }
        requireBinding().total.setOnClickListener(::openBookkeepingList)
    }

    /**
     * Each tab resets both tabs first, so only the tapped one stays highlighted.
     */
    private fun FragmentStaticsBinding.bindTabListeners(onTabSelected: (Int) -> Unit) {
        firstText.setOnClickListener {
            resetTabs()
            firstText.setTextColor(Color.WHITE)
            firstText.setBackgroundResource(R.drawable.shape_6)
            onTabSelected(1)
        }
        secondText.setOnClickListener {
            resetTabs()
            secondText.setTextColor(Color.WHITE)
            secondText.setBackgroundResource(R.drawable.shape_6)
            onTabSelected(2)
        }
    }

    private fun FragmentStaticsBinding.resetTabs() {
        firstText.setTextColor(Color.parseColor("#666666"))
        secondText.setTextColor(Color.parseColor("#666666"))
        firstText.setBackgroundResource(R.drawable.shape_9)
        secondText.setBackgroundResource(R.drawable.shape_9)
    }

    private fun loadStatistics(): List<Statics> {
        // Type 1 shows expenses, any other type shows income
        val bookkeepings = BookkeepingStore.getBookkeepingsForCurrentBook().filter { it.ti.contains(date) }.filter {
            if (type == 1) it.exp else it.inc
        }
        records = bookkeepings
        val labels = records.map { it.la }.toSet()
        // Amounts are summed as BigDecimal, converted from each record's am.
        val total = records.map { it.am }.fold(0.toBigDecimal()) { acc, amount -> acc + amount.toBigDecimal() }
        requireBinding().total.text = "¥ ${total.toPlainString()}"
        // With no matching records the label set is empty, so no division by a zero total takes
        // place.
        return labels.map { label ->
            val amounts = records.filter { it.la == label }.map { it.am }
            val labelTotal = amounts.fold(0.toBigDecimal()) { acc, amount -> acc + amount.toBigDecimal() }
            // The share is rounded to four decimals and then scaled up, so 30 of 120 gives 0.2500
            // and then 25.0000.
            val percentage = labelTotal.divide(total, 4, RoundingMode.HALF_UP).times(100.toBigDecimal())
            // Dropping the last two characters turns "25.0000" into "25.00%", and toInt gives a
            // progress of 25.
            val percentText = percentage.toPlainString().substring(0, percentage.toPlainString().length - 2).plus("%")
            Statics(label, percentText, percentage.toInt(), labelTotal.toPlainString())
        }.sortedWith(AmountComparator())
    }

    private class AmountComparator : Comparator<Statics> {
        /**
         * The arguments are swapped, so rows are sorted by amount from largest to smallest.
         */
        override fun compare(o1: Statics, o2: Statics): Int = compareValues(o2.amount.toFloat(), o1.amount.toFloat())
    }

    private fun openBookkeepingList(view: View) {
        activity?.let {
            it.startActivity(Intent(it, BookkeepingActivity::class.java).putPairsAsExtras())
        }
    }

    private fun onDateClick(view: View) {}

    /**
     * Null until the first refreshList call.
     */
    private var adapter: BaseQuickAdapter<Statics, BaseViewHolder>? = null

    /**
     * Both branches call loadStatistics, so the total text and records are updated on every
     * refresh, not only on the first.
     */
    fun refreshList() {
        if (adapter == null) {
            adapter = object :
                BaseQuickAdapter<Statics, BaseViewHolder>(R.layout.item_statics, loadStatistics().toMutableList()) {
                override fun convert(holder: BaseViewHolder, item: Statics) {
                    holder.itemView.setOnClickListener { onStatisticsItemClick(item, it) }
                    holder.setText(R.id.name, item.name)
                    holder.setText(R.id.percent, item.percent)
                    holder.setText(R.id.amount, "¥ ${item.amount}")
                    val progressBar = holder.getView<ProgressBar>(R.id.progress)
                    progressBar.progress = item.progress
                }

                // Each time the list asks for its size, the empty-state text is shown when there
                // are no rows and hidden when there are.
                override fun getItemCount(): Int {
                    val count = super.getItemCount()
                    requireBinding().emptyText.isVisible = count == 0
                    return count
                }
            }
            requireBinding().recyclerView.adapter = adapter
        } else {
            adapter?.setList(loadStatistics())
        }
    }

    /**
     * Runs on every start, so returning from another screen reloads the figures.
     */
    override fun onStart() {
        super.onStart()
        refreshList()
    }

    private fun onStatisticsItemClick(item: Statics, view: View) {
        activity?.let {
            it.startActivity(
                Intent(it, StaticsActivity::class.java).putPairsAsExtras(
                    "data" to item,
                    "date" to date,
                    "index" to type,
                    "item" to Gson().toJson(records.filter { record -> record.la == item.name })
                )
            )
        }
    }
}
