/*
 * Builds the whole keypad in code during construction. key() creates every button, and each
 * button's click runs its own lambda, which forwards to the StatusListener only once
 * setKeyBoardOkListener has been called. Clicks made before then are dropped. The left block holds
 * four rows of keys; the right column is fixed to the height of those four rows so the two sides
 * line up.
 */
package com.zendator.account.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.zendator.account.components.StatusListener
import com.zendator.account.components.dpToPx

/**
 * Amount keypad: digits and dot on the left, delete, "再记" and "完成" on the right. Each key's tag
 * is its text. Reported through the StatusListener as the fragment reads it: a digit or dot is
 * onLoadError(text), delete onLoadFinish(), "再记" onLoadSuccess(), "完成" onLoadStart().
 */
class VirtualKeyboardView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private var listener: StatusListener? = null

    init {
        orientation = HORIZONTAL
        setBackgroundColor(Color.parseColor("#E5E5E5"))
        // One row is 52dp tall; the action column is set to four times this height.
        val keyHeight = context.dpToPx(52f)
        val digits = LinearLayout(context).apply { orientation = VERTICAL }
        for (row in listOf("123", "456", "789", ".0")) {
            val line = LinearLayout(context)
            // c is captured for each key, so a digit or dot key passes its own one-character text,
            // such as "7" or ".".
            for (c in row) {
                line.addView(key(c.toString(), 22f, false) { listener?.onLoadError(c.toString()) },
                    keyParams(0, LayoutParams.MATCH_PARENT, if (c == '0') 2f else 1f))
            }
            digits.addView(line, LayoutParams(LayoutParams.MATCH_PARENT, keyHeight))
        }
        // Weights 3 and 1 give the digits three quarters of the width and the action column one
        // quarter.
        addView(digits, LayoutParams(0, LayoutParams.WRAP_CONTENT, 3f))

        val actions = LinearLayout(context).apply { orientation = VERTICAL }
        actions.addView(key("删除", 17f, false) { listener?.onLoadFinish() },
            keyParams(LayoutParams.MATCH_PARENT, 0, 1f))
        actions.addView(key("再记", 17f, false) { listener?.onLoadSuccess() },
            keyParams(LayoutParams.MATCH_PARENT, 0, 1f))
        // Weights 1, 1 and 2 split the four-row height, so delete and 再记 are each one row tall and
        // 完成 two rows, less the margins.
        actions.addView(key("完成", 17f, true) { listener?.onLoadStart() },
            keyParams(LayoutParams.MATCH_PARENT, 0, 2f))
        addView(actions, LayoutParams(0, keyHeight * 4, 1f))
    }

    fun setKeyBoardOkListener(listener: StatusListener) {
        this.listener = listener
    }

    /**
     * setMargins takes pixels, so each key has a 1px gap through which the grey background shows
     * as grid lines.
     */
    private fun keyParams(width: Int, height: Int, weight: Float) =
        LayoutParams(width, height, weight).apply { setMargins(1, 1, 1, 1) }

    private fun key(text: String, size: Float, accent: Boolean, action: () -> Unit) =
        TextView(context).apply {
            tag = text
            this.text = text
            textSize = size
            gravity = Gravity.CENTER
            setTextColor(if (accent) Color.WHITE else Color.parseColor("#333333"))
            val normal = Color.parseColor(if (accent) "#3E9163" else "#FFFFFF")
            val pressed = Color.parseColor(if (accent) "#2C6B48" else "#D6D6D6")
            background = StateListDrawable().apply {
                // StateListDrawable uses the first state that matches, so the pressed state must
                // come first; the empty state matches every state and, if placed first, would hide
                // the pressed colour.
                addState(intArrayOf(android.R.attr.state_pressed), ColorDrawable(pressed))
                addState(intArrayOf(), ColorDrawable(normal))
            }
            setOnClickListener { action() }
        }
}
