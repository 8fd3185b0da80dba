/*
 * Shows the records of one statistics category for one period. It reads a Statics, a date, a JSON
 * list of BillRecord and an index from the intent, and stops silently if any of the first three is
 * missing. The header shows the category name, the amount and the year and month cut from the date
 * string. The records are grouped into one StaticsGroup per ti value and sorted by
 * StaticsGroupComparator. The adapter then draws one row per day, filled with one child view per
 * record.
 */
package com.zendator.account.activity

import android.graphics.Color
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson
import com.zendator.account.R
import com.zendator.account.bean.BillRecord
import com.zendator.account.bean.Statics
import com.zendator.account.bean.StaticsGroup
import com.zendator.account.components.getChineseWeekday
import com.zendator.account.databinding.ActivityStaticsBinding
import java.text.SimpleDateFormat
import java.util.Locale

class StaticsActivity : BaseActivity<ActivityStaticsBinding>(ActivityStaticsBinding::inflate) {
    private val gson = Gson()
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

    override fun init() {
        val statics = intent.getSerializableExtra("data") as? Statics ?: return
        val date = intent.getSerializableExtra("date") ?: return
        val itemString = intent.getStringExtra("item") ?: return
        // A missing index defaults to 1, so the screen treats the records as expenses.
        val index = intent.getIntExtra("index", 1)
        val itemList: List<BillRecord> =
            gson.fromJson(itemString, StaticsGroupListTypeToken().type)
        binding.titleBar.setTitle(statics.name)
        binding.amount.text = "¥${statics.amount}"
        // The date's string form must contain at least one "-": the first part becomes the year
        // and the second the month.
        binding.year.text = "${date.toString().split("-")[0]}年"
        binding.month.text = "${date.toString().split("-")[1]}月"
        binding.desc.text = if (index == 1) "支出" else "收入"
        // Group the records by day, newest day first
        val dayGroups = itemList.map { it.ti }.toSet().map { ti ->
            StaticsGroup(
                ti,
                itemList.filter { it.ti == ti }.toMutableList()
            )
        }.sortedWith(StaticsGroupComparator())
        binding.recyclerView.adapter =
            object : BaseQuickAdapter<StaticsGroup, BaseViewHolder>(
                R.layout.item_statics_detail,
                dayGroups.toMutableList()
            ) {
                override fun convert(holder: BaseViewHolder, item: StaticsGroup) {
                    // The group's date must be in "yyyy-MM-dd" form, so the third dash-separated
                    // part is the day of the month.
                    holder.setText(R.id.day, item.date.split("-")[2])
                    // dateFormat.parse throws ParseException for a day key not in "yyyy-MM-dd"
                    // form. The replace shortens a label like "星期一" to "周一".
                    holder.setText(
                        R.id.week,
                        getChineseWeekday(dateFormat.parse(item.date))
                            .replace("星期", "周")
                    )
                    val container = holder.getView<LinearLayout>(R.id.container)
                    // A recycled row still holds the rows of the day it showed before.
                    container.removeAllViews()
                    item.data.forEach {
                        // With a null parent, the layout_ attributes on the child layout's root
                        // are not applied.
                        val view = layoutInflater.inflate(
                            R.layout.item_statics_detail_child,
                            null
                        )
                        view.findViewById<TextView>(R.id.name).text = it.la
                        // The sign comes from the screen's index, not from the record, so every
                        // row on one screen shares it.
                        val money = "${
                            if (index == 1) {
                                "- "
                            } else {
                                "+ "
                            }
                        }¥"
                        view.findViewById<TextView>(R.id.amount0).text = "${money}${it.am}"
                        // inc is checked before exp, so a record with both flags gets the first
                        // colour. With neither flag set, the freshly inflated view keeps the
                        // colour from its layout.
                        if (it.inc) {
                            view.findViewById<TextView>(R.id.amount0)
                                .setTextColor(Color.parseColor("#48b379"))
                        } else if (it.exp) {
                            view.findViewById<TextView>(R.id.amount0)
                                .setTextColor(Color.parseColor("#15d500"))
                        }
                        container.addView(view)
                    }
                }
            }
    }
}
