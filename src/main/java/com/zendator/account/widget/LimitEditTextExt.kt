/*
 * An AppCompatEditText whose only change from the stock widget is a LimitEditTextExtWatcher added
 * in every constructor. Text keeps at most two characters after the first '.', and keyboard
 * behaviour is left as is.
 */
package com.zendator.account.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

class LimitEditTextExt : AppCompatEditText {
    constructor(context: Context) : super(context) {
        setupTextWatcher()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setupTextWatcher()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        setupTextWatcher()
    }

    private fun setupTextWatcher() {
        addTextChangedListener(LimitEditTextExtWatcher())
    }
}
