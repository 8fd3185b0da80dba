/*
 * A text watcher that keeps at most two characters after the first '.' by deleting the third one
 * after each change. The other two callbacks do nothing.
 */
package com.zendator.account.widget

import android.text.Editable
import android.text.TextWatcher

class LimitEditTextExtWatcher : TextWatcher {
    /**
     *
     * 验证输入的value是否是只有两位小数，
     *
     * @param editable
     */
    override fun afterTextChanged(editable: Editable) {
        val text = editable.toString()
        val index = text.indexOf(".")
        if (index < 0) {
            return
        }
        if (text.length - index - 1 > 2) {
            // For example, "12.345" has '.' at index 2 and three characters after it, so delete(5,
            // 6) leaves "12.34".
            editable.delete(index + 3, index + 4)
        }
    }

    override fun beforeTextChanged(
        charSequence: CharSequence,
        start: Int,
        count: Int,
        after: Int
    ) {
    }

    override fun onTextChanged(
        charSequence: CharSequence,
        start: Int,
        before: Int,
        count: Int
    ) {
    }
}
