/*
 * A vertical LinearLayout that builds a TitleBar from its own XML attributes, styles it with white
 * bold title text on an accent background, and adds it as its first child. Its attributes can set
 * the title and right-hand title, and can hide the left view. When barLeftHide is absent, the left
 * view becomes a back arrow that finishes the hosting Activity.
 */
package com.zendator.account.widget

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.hjq.bar.TitleBar
import com.zendator.account.R

open class TitleBarLayout : LinearLayout {
    /**
     * Assigned in every constructor, but public and nullable, so callers can replace or clear it.
     */
    var titleBar: TitleBar? = null

    constructor(context: Context) : super(context) {
        setupTitleBar(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setupTitleBar(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        setupTitleBar(context, attrs)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        setupTitleBar(context, attrs)
    }

    private fun setupTitleBar(context: Context, attrs: AttributeSet?) {
        orientation = VERTICAL
        // Passing attrs on lets the TitleBar read its own attributes from the same XML tag.
        titleBar = TitleBar(context, attrs)
        titleBar?.setBackgroundColor(Color.TRANSPARENT)
        titleBar?.titleView?.setTextSize(19.0f)
        titleBar?.setRightTitleSize(TypedValue.COMPLEX_UNIT_SP, 14.0f)
        titleBar?.setRightTitleColor(Color.WHITE)
        titleBar?.titleView?.setTypeface(Typeface.DEFAULT_BOLD)
        titleBar?.titleView?.setTextColor(Color.WHITE)
        // This replaces the transparent background set above, so the bar ends up in colorAccent.
        titleBar?.setBackgroundColor(ContextCompat.getColor(context, R.color.colorAccent))
        // With the one-argument constructor attrs is null, so no value is present and the
        // back-arrow branch is taken.
        val a = getContext().obtainStyledAttributes(
            attrs,
            R.styleable.TitleBarLayout
        )
        if (a.hasValue(R.styleable.TitleBarLayout_barTitle)) {
            titleBar?.setTitle(a.getString(R.styleable.TitleBarLayout_barTitle))
        }
        if (a.hasValue(R.styleable.TitleBarLayout_barRightTitle)) {
            titleBar?.setRightTitle(a.getString(R.styleable.TitleBarLayout_barRightTitle))
        }
        // barLeftHide present: when true the left view is hidden. When false it stays visible, but no
        // icon or click handler is set.
        if (a.hasValue(R.styleable.TitleBarLayout_barLeftHide)) {
            if (a.getBoolean(R.styleable.TitleBarLayout_barLeftHide, false)) {
                titleBar?.leftView?.visibility = GONE
            }
        } else {
            // barLeftHide absent: a white back arrow is shown, and clicking it closes the hosting
            // Activity.
            titleBar?.setLeftIcon(R.drawable.bar_arrows_left_white)
            titleBar?.leftView?.setOnClickListener { v: View?->
                finishOnLeftClick(
                    context,
                    v
                )
            }
        }
        // The bar is added during construction, before any XML children are inflated, so it sits
        // above them.
        addView(titleBar)
        a.recycle()
    }

    private fun finishOnLeftClick(context: Context, v: View?) {
        // With a non-Activity context, the click does nothing.
        if (context is Activity) {
            context.finish()
        }
    }

    fun setTitle(title: String) {
        // This does nothing if titleBar has been set to null.
        titleBar?.setTitle(title)
    }
}
