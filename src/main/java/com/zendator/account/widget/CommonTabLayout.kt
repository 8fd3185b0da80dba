/*
 * Builds the tab row in code: setTabData replaces the strip's children with one TextView per
 * title. Each view's click handler carries its own index into onTabClick. onTabClick compares that
 * index with currentTab, updates the selection and the tab styles, and then reports to the
 * listener. currentTab carries over when the tabs are rebuilt.
 */
package com.zendator.account.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.flyco.tablayout.listener.OnTabSelectListener
import com.zendator.account.R
import com.zendator.account.components.dpToPx

/**
 * A scrolling row of text tabs (the label groups), one selected at a time; a click on another tab
 * selects it and reports onTabSelect, a click on the selected one onTabReselect.
 */
class CommonTabLayout(context: Context, attrs: AttributeSet?) : HorizontalScrollView(context, attrs) {

    private val strip = LinearLayout(context)
    private var listener: OnTabSelectListener? = null
    private var currentTab = 0

    init {
        isHorizontalScrollBarEnabled = false
        // The strip is sized to its content, so once the tabs are wider than the view, the scroll
        // view can scroll them.
        addView(strip, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT))
    }

    fun setTabData(titles: ArrayList<String>) {
        strip.removeAllViews()
        // A selection that is still valid is kept. If it is out of range it falls back to 0
        // without calling the listener: currentTab 4 with three titles becomes 0, and so does any
        // index when the list is empty.
        if (currentTab >= titles.size) currentTab = 0
        val padding = context.dpToPx(12f)
        titles.forEachIndexed { position, title ->
            strip.addView(TextView(context).apply {
                text = title
                textSize = 15f
                gravity = Gravity.CENTER
                setPadding(padding, 0, padding, 0)
                // position is captured separately for each tab, so a tab's index always matches
                // its title's place in titles.
                setOnClickListener { onTabClick(position) }
            }, LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT))
        }
        updateTabs()
    }

    fun setOnTabSelectListener(listener: OnTabSelectListener) {
        this.listener = listener
    }

    private fun onTabClick(position: Int) {
        if (position == currentTab) {
            listener?.onTabReselect(position)
            return
        }
        // The styles are updated before onTabSelect, so the listener already sees the new tab
        // highlighted.
        currentTab = position
        updateTabs()
        listener?.onTabSelect(position)
    }

    private fun updateTabs() {
        val accent = ContextCompat.getColor(context, R.color.colorAccent)
        for (i in 0 until strip.childCount) {
            (strip.getChildAt(i) as TextView).apply {
                // The selected state sets both the accent colour and the bold face; every other
                // tab is grey and normal weight.
                isSelected = i == currentTab
                setTextColor(if (isSelected) accent else Color.parseColor("#666666"))
                typeface = if (isSelected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
            }
        }
    }
}
