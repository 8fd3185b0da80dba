package com.zendator.account.activity

import android.webkit.WebViewClient
import com.zendator.account.databinding.ActivityBrowserBinding

/**
 * Shows the page of the "url" extra under a title bar that shows the "title" extra; the bar's back
 * arrow and the back key close it.
 */
class BrowserActivity : BaseActivity<ActivityBrowserBinding>(ActivityBrowserBinding::inflate) {

    override fun init() {
        // A missing "title" extra leaves the bar with an empty title.
        binding.titleBar.setTitle(intent.getStringExtra("title") ?: "")
        // Links open inside this page rather than in another browser.
        binding.webview.webViewClient = WebViewClient()
        // Without a "url" extra nothing is loaded and the page stays blank.
        intent.getStringExtra("url")?.let { binding.webview.loadUrl(it) }
    }
}
