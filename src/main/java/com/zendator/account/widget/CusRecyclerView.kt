package com.zendator.account.widget

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Label grid for a scrolling page: unless its height is fixed it takes the full height of its
 * items, and it leaves the scrolling to the page. Without a layoutManager attribute it is a grid of
 * four columns.
 */
class CusRecyclerView : RecyclerView {
    constructor(context: Context) : super(context) {
        setup()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setup()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        setup()
    }

    private fun setup() {
        // The enclosing page takes every drag and fling; laid out at full height, the grid has
        // nothing left to scroll on its own.
        isNestedScrollingEnabled = false
        // Super has already applied a layoutManager given as a layout attribute, so only a grid
        // without one gets the four columns.
        if (layoutManager == null) {
            layoutManager = GridLayoutManager(context, 4)
        }
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        // An exact height is kept. Any other spec becomes AT_MOST with a size far above any
        // screen, so every item is measured. Int.MAX_VALUE shr 2 fits in MeasureSpec's size bits
        // and leaves the mode bits alone.
        val fullHeight = if (MeasureSpec.getMode(heightSpec) == MeasureSpec.EXACTLY) heightSpec
        else MeasureSpec.makeMeasureSpec(Int.MAX_VALUE shr 2, MeasureSpec.AT_MOST)
        super.onMeasure(widthSpec, fullHeight)
    }
}
