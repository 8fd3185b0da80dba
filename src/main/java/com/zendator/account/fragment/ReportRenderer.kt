/*
 * Draws the annual report's expandable list: renderParent fills each month header from a More
 * model and tints it by list type. renderChild fills each label row from a Day whose single
 * BillRecord holds the label total. Tapping a row opens LabelStaticsActivity for that label and
 * month through openLabelStatics. typeIndex and the fragment come from
 * AnnualReportFragment.setData, which builds a new renderer on every reload.
 */
package com.zendator.account.fragment

import android.content.Intent
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.zendator.account.R
import com.zendator.account.activity.LabelStaticsActivity
import com.zendator.account.bean.BillRecord
import com.zendator.account.bean.Day
import com.zendator.account.bean.More
import com.zendator.account.components.putPairsAsExtras
import iammert.com.expandablelib.ExpandableLayout

class ReportRenderer(
    private val typeIndex: Int,
    private val fragment: AnnualReportFragment
) : ExpandableLayout.Renderer<More, Day> {

    /**
     * 查看标签流水
     */
    private fun openLabelStatics(model: Day, fragment: AnnualReportFragment, item: BillRecord, typeIndex: Int, v: View?) {
        // Day's income and expense fields carry year and month here, so "date" becomes for example
        // "2023-05". staticsIndex is the opposite of typeIndex.
        val extras = arrayOf(
            "date" to "${model.income}-${model.expense}",
            "label" to item.la,
            "total" to item.am,
            "staticsIndex" to if (typeIndex == 0) 1 else 0)
        // Nothing opens when the fragment has no activity; otherwise the pairs go into the intent
        // as extras.
        fragment.activity?.let {  it.startActivity(Intent(it, LabelStaticsActivity::class.java).putPairsAsExtras(
            *extras)) }
    }

    override fun renderChild(view: View, model: Day, parentPosition: Int, childPosition: Int) {
        view.findViewById<TextView>(R.id.tv_day).text = model.day
        view.findViewById<TextView>(R.id.tv_week).text = model.week
        view.findViewById<TextView>(R.id.tv_income_balance).text = "¥" + model.income
        view.findViewById<TextView>(R.id.tv_expense_balance).text = "¥" + model.expense
        // Only the first BillRecord is shown; setData puts exactly one in each Day.
        val item = model.data[0]
        view.findViewById<TextView>(R.id.name).text = item.la
        // Expense rows get a minus sign, anything else a plus.
        val sign = (
                if (item.exp) {
                    "- "
                } else {
                    "+ "
                }
                ) + "¥"
        val amountView = view.findViewById<TextView>(R.id.amount0)
        with(amountView) {
            this.text = sign + item.am
        }
        val image = view.findViewById<ImageView>(R.id.image)
        val container =
            view.findViewById<LinearLayout>(R.id.ll_container)
        with(amountView) {
            // The amount sits at the bottom when re has entries and is centred otherwise. Income
            // and expense rows then get their own background, icon and text colour, while a record
            // with neither flag keeps the view's previous look.
            if (item.re.count() > 0) {
                gravity = Gravity.BOTTOM
            } else {
                gravity = Gravity.CENTER
            }

            if (item.inc) {
                container.setBackgroundResource(R.drawable.shape_255)
                image.setImageResource(R.mipmap.icon_sr_rl)
                this.setTextColor(Color.parseColor("#DD001B"))
            } else if (item.exp) {
                container.setBackgroundResource(R.drawable.shape_125)
                this.setTextColor(Color.parseColor("#48b379"))
                image.setImageResource(R.mipmap.icon_zc_rl)
            }
        }

        // The click passes this row's model and record to openLabelStatics with the renderer's
        // typeIndex.
        view.setOnClickListener {
            openLabelStatics(model, fragment, item, typeIndex, it)
        }
    }

    override fun renderParent(
        view: View,
        model: More,
        isExpanded: Boolean,
        parentPosition: Int
    ) {
        val container = view.findViewById<RelativeLayout>(R.id.container0)
        // typeIndex 0 (expense list) uses the green-tinted header, anything else uses blue.
        if (typeIndex == 0) {
            container.setBackgroundColor(Color.parseColor("#F1FFF8"))
        } else {
            container.setBackgroundColor(Color.parseColor("#F2FAFF"))
        }
        view.findViewById<TextView>(R.id.tv_month).text = model.month
        view.findViewById<TextView>(R.id.balance).text = "¥" + model.balance
        view.findViewById<TextView>(R.id.tv_income).text = "¥" + model.totalIncome
        view.findViewById<TextView>(R.id.tv_expense).text = "¥" + model.totalExpend
        // The arrow points up while the section is expanded and down while it is collapsed.
        view.findViewById<ImageView>(R.id.arrow)
            .setImageResource(if (isExpanded) R.drawable.arrow_up else R.drawable.arrow_down)
    }

}
