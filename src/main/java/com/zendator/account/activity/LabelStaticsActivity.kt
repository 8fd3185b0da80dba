/*
 * Shows the records of one label in one month, either expenses or incomes. init reads the label, a
 * month prefix, a type flag and a preformatted total from the launching intent, and fills the
 * header from them. It then filters the current book's records from BookkeepingStore and hands the
 * matches to an inline list adapter, which formats each row using the same type flag.
 */
package com.zendator.account.activity

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zendator.account.R
import com.zendator.account.bean.BillRecord
import com.zendator.account.components.dpToPx
import com.zendator.account.databinding.ActivityStaticsBinding
import com.zendator.account.record.BookkeepingStore

class LabelStaticsActivity : BaseActivity<ActivityStaticsBinding>(ActivityStaticsBinding::inflate) {

    @SuppressLint("SetTextI18n")
    override fun init() {
        val label = intent.getStringExtra("label")
        val date = intent.getStringExtra("date")
        // A missing extra or the value 1 means expenses; any other value switches the titles, the
        // filter, the icons, the colours and the sign to incomes.
        val staticsIndex = intent.getIntExtra("staticsIndex", 1)
        binding.amount.text = "¥" + intent.getStringExtra("total")
        binding.desc.text = label
        binding.month.text = if (staticsIndex == 1) "支出" else "收入"
        // A date of the form yyyy-MM becomes yyyy年MM月: the dash turns into 年 and 月 is appended.
        binding.year.text = date.toString().replace("-", "年") + "月"
        binding.titleBar.setTitle(if (staticsIndex == 1) "支出详情" else "收入详情")
        binding.recyclerView.setPadding(0, dpToPx(10f), 0, 0)

        // 取出账单记录，按日期前缀和标签筛选
        val records = BookkeepingStore.getBookkeepingsForCurrentBook()
        val data: MutableList<BillRecord> = ArrayList()
        for (dt in records) {
            val ti = dt.ti
            // indexOf returning 0 means ti begins with the month string, so a prefix of yyyy-MM
            // matches every yyyy-MM-dd record of that month.
            val index = ti.indexOf(date.toString())
            // All conditions are required, so records of other labels, or of the other type under
            // the same label name, in the same month are excluded.
            if (index == 0 && dt.la == label && (if (staticsIndex == 1) dt.exp else dt.inc)) {
                data.add(dt)
            }
        }

        binding.recyclerView.adapter = object :
            BaseQuickAdapter<BillRecord, BaseViewHolder>(
                R.layout.item_more_info_detail_child,
                data
            ) {
            override fun convert(
                holder: BaseViewHolder,
                item: BillRecord
            ) {
                val image = holder.getView<ImageView>(R.id.image)
                val amount0 = holder.getView<TextView>(R.id.amount0)
                val desc = holder.getView<TextView>(R.id.desc)
                if (staticsIndex == 1) {
                    //支出
                    image.setImageResource(R.mipmap.icon_zc_rl)
                    amount0.setTextColor(Color.parseColor("#48b379"))
                } else {
                    //收入
                    image.setImageResource(R.mipmap.icon_sr_rl)
                    amount0.setTextColor(Color.parseColor("#DD001B"))
                }
                // Without a remark the note row is hidden and the amount is centred; with one, the
                // amount moves to the bottom next to the note.
                if (item.re.isNotEmpty()) {
                    desc.visibility = View.VISIBLE
                    desc.text = "备注：" + item.re
                    amount0.gravity = Gravity.BOTTOM
                } else {
                    desc.visibility = View.GONE
                    amount0.gravity = Gravity.CENTER
                }

                holder.setVisible(R.id.tv_date, true)
                // Assumes ti has at least five characters in the yyyy-MM-dd form; dropping the
                // first five leaves MM-dd, which the next step turns into MM月dd日.
                val substring = item.ti.substring(5, item.ti.length)
                holder.setText(R.id.tv_date, substring.replace("-", "月") + "日")
                holder.setText(R.id.name, item.la)
                holder.setText(
                    R.id.amount0,
                    if (staticsIndex == 1) "- ¥${item.am}" else "+ ¥${item.am}"
                )
            }
        }
    }

}
