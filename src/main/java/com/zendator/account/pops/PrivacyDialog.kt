/*
 * Shows a centered consent popup whose text carries two tappable links and whose buttons record
 * the user's choice under privacyKey in the default MMKV store. onCreate builds a SpannableString
 * from the privacy string resource, attaches a LinkSpan over the last occurrence of each link
 * phrase, and wires both buttons. Agreeing stores true and runs the consumer callback. Disagreeing
 * stores false and calls MyApplication.finishAll.
 */
package com.zendator.account.pops

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.lxj.xpopup.core.CenterPopupView
import com.zendator.account.MyApplication
import com.zendator.account.R
import com.zendator.account.activity.BrowserActivity
import com.tencent.mmkv.MMKV

@SuppressLint("ViewConstructor")
class PrivacyDialog(
    val activity: Activity,
    val consumer: () -> Unit
) : CenterPopupView(activity) {
    /**
     * Clickable text span that opens BrowserActivity, passing its url and title as intent extras.
     */
    class LinkSpan(
        val context: Context,
        val color: Int,
        var url: String,
        var title: String
    ) : ClickableSpan() {
        override fun onClick(widget: View) {
            val intent = Intent(context, BrowserActivity::class.java)
            intent.putExtra("url", url)
            intent.putExtra("title", title)
            context.startActivity(intent)
        }

        /**
         * Replaces the default link styling with just the given color, so the link text is not
         * underlined.
         */
        override fun updateDrawState(ds: TextPaint) {
            ds.color = color
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_privacy
    }
    private fun onDisagreeClick(view: View) {
        MMKV.defaultMMKV().encode("privacyKey", false)
        dismiss()
        MyApplication.finishAll()
    }
    private fun onAgreeClick(view: View) {
        MMKV.defaultMMKV().encode("privacyKey", true)
        dismiss()
        consumer()
    }

    override fun onCreate() {
        super.onCreate()

        val desc = "\t\t\t\t" + context.getString(R.string.privacy)
        val spannableString = SpannableString(desc)
        val color = Color.parseColor("#3E9163")
        spannableString.apply {  
            // Each span covers the last occurrence of its phrase; if the text lacks the phrase,
            // lastIndexOf returns -1 and setSpan rejects the negative start.
            setSpan(
                LinkSpan(context, color, "http://www.ledger-site.example/jizhangben/yonghuyinsi.html", "用户协议"),
                desc.lastIndexOf("用户协议"),
                desc.lastIndexOf("用户协议") + "用户协议".length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            setSpan(
                LinkSpan(context, color, "http://www.ledger-site.example/jizhangben/yinsi.html", "隐私政策"),
                desc.lastIndexOf("隐私政策"),
                desc.lastIndexOf("隐私政策") + "隐私政策".length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        
        findViewById<TextView>(R.id.desc).apply {
            // LinkMovementMethod routes taps to the ClickableSpans, and the transparent highlight
            // keeps a tapped link from showing a colored background.
            movementMethod = LinkMovementMethod.getInstance()
            text = spannableString
            highlightColor = this@PrivacyDialog.resources.getColor(android.R.color.transparent)
            
        }
        findViewById<View>(R.id.cancel).setOnClickListener { onDisagreeClick(it) }
        findViewById<View>(R.id.agree).setOnClickListener { onAgreeClick(it) } 
    }

}
