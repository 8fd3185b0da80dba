/*
 * Forwards a click only when at least 1000 ms have passed since the last forwarded one. Time is
 * measured from when the wrapped handler returns, and the first click always passes because
 * lastClickTime starts at 0.
 */
package com.zendator.account.components

import android.view.View

open class DebouncedClickListener(
    private val origin: View.OnClickListener
) : View.OnClickListener {

    private var lastClickTime: Long = 0

    override fun onClick(v: View) {
        if (System.currentTimeMillis() - lastClickTime < 1000) return
        origin.onClick(v)
        lastClickTime = System.currentTimeMillis()
    }
}
