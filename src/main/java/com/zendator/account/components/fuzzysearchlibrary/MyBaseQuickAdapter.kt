/*
 * Shows bookkeeping records as list rows and filters them by amount text. At construction it takes
 * one snapshot of every record from BookkeepingStore, stored as "amount||recordJson" strings.
 * Later changes to the store do not appear in that snapshot. convert parses the JSON half of each
 * string back into a BillRecord to fill the row. filterItems narrows the rows by matching only the
 * amount half. A tapped row hands its raw string to the consumer given to the constructor.
 */
package com.zendator.account.components.fuzzysearchlibrary

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson
import com.zendator.account.R
import com.zendator.account.bean.BillRecord
import com.zendator.account.record.BookkeepingStore

class MyBaseQuickAdapter (
    listAmount: MutableList<String>, private val itemConsumer: (String) -> Unit
): BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_adapter, listAmount) {

    private val gson = Gson()

    // 每项格式：金额||记录JSON
    private val allItems: List<String> = BookkeepingStore.getBookkeepings().map { "${it.am}||${gson.toJson(it)}"  }

    override fun convert(holder: BaseViewHolder, item: String) {
        val nameText = holder.getView<TextView>(R.id.name)
        val image = holder.getView<ImageView>(R.id.image)
        val desc = holder.getView<TextView>(R.id.desc)
        val amount = holder.getView<TextView>(R.id.amount)
        val itemBox = holder.getView<LinearLayout>(R.id.item)
        val date = holder.getView<TextView>(R.id.date)
        // Parses everything after the first "||" as JSON and ignores the record's first component.
        val (_, name, moneyText,isIn, isOut, billTime,description) = gson.fromJson(item.substringAfter("||"), BillRecord::class.java)

        if (item.isEmpty()) {
            itemBox.visibility = View.GONE
        } else {
            itemBox.visibility = View.VISIBLE
        }
        nameText.text = name
        // An empty note stays empty rather than showing a bare "备注：" label.
        desc.text = if (description.isEmpty()) description else "备注：" + description
        var sign = ""
        // Outgoing is checked first, so a record flagged both ways shows as outgoing. A record
        // with neither flag gets no sign, and its icon and colours are not set here.
        if (isOut) {
            image.setImageResource(R.mipmap.icon_zc_rl)
            sign = "- ¥"
            amount.setTextColor(Color.parseColor("#48b379"))
            nameText.setTextColor(Color.parseColor("#48b379"))
        } else if (isIn) {
            image.setImageResource(R.mipmap.icon_sr_rl)
            sign = "+ ¥"
            amount.setTextColor(Color.parseColor("#DD001B"))
            nameText.setTextColor(Color.parseColor("#DD001B"))
        }

        date.text = billTime
        // For example, an outgoing record with moneyText "25" shows "- ¥25".
        amount.text = "${sign}${moneyText}"
        itemBox.setOnClickListener {
           // The consumer receives the whole "amount||json" string, not the parsed record.
           itemConsumer(item)
        }
    }

    /**
     * 模糊查询
     */
    fun filterItems(inputText: String,showAll:Boolean = false) {
        // Restores the full snapshot and ignores inputText.
        if (showAll) {
            setNewInstance(allItems.toMutableList())
            setList(data)
            return
        }
        // Each filter starts again from the full snapshot, so it never narrows earlier results.
        // Input "12" keeps "120||…" and "3.12||…", and empty input keeps every row.
        setNewInstance(allItems.toMutableList())
        setList(data.filter {
            it.split("||")[0].contains(inputText)
        })
    }
}
