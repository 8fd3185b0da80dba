/*
 * Applies the same two-decimal trim as LimitEditTextExtWatcher and is attached by LimitEditText.
 * Each pass removes one character at the third place after the first '.'.
 */
package com.zendator.account.widget

import android.text.Editable
import android.text.TextWatcher

class LimitEditTextWatcher : TextWatcher {
    /**
     *
     * 验证输入的value是否是只有两位小数，
     *
     * @param editable
     */
    override fun afterTextChanged(editable: Editable) {
        val text: String = editable.toString()
        val index: Int = text.indexOf(".")
        if (index < 0) {
            return
        }
        if (text.length - index - 1 > 2) {
            // Editing the Editable here triggers afterTextChanged again, so each pass drops one
            // more character until only two places remain.
            editable.delete(index + 3, index + 4)
        }
    }

    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}
}
