/*
 * Shows a centered popup from the dialog_logoff layout. Its ok button runs the caller's listener
 * and then dismisses, while cancel only dismisses. The listener is invoked before dismiss, so it
 * runs while the popup is still showing.
 */
package com.zendator.account.pops

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import com.lxj.xpopup.core.CenterPopupView
import com.zendator.account.R

@SuppressLint("ViewConstructor")
class LogOffDialog(
    context: Context,
    val listener: () -> Unit) : CenterPopupView(context) {
    private fun onConfirmClick(view: View) {
        listener()
        dismiss()
    }
    private fun onCancelClick(view: View) {
        dismiss()
    }
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_logoff
    }
    override fun onCreate() {
        super.onCreate()
        findViewById<View>(R.id.ok).setOnClickListener { view -> onConfirmClick(view) }
        findViewById<View>(R.id.cancel).setOnClickListener { view -> onCancelClick(view) }
    }
}
