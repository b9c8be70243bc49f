/*
 * Shows one web address inside the app. The title and the address come from the intent extras that
 * WebHelper.showWeb sets under EXTRA_URL and EXTRA_TITLE.
 */
package com.kc.calendar.clud.ui.wb

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import com.kc.calendar.clud.R
import com.kc.calendar.clud.ui.base.YCBaseActivity
import com.kc.calendar.clud.util.WTStatusBarUtil

/** An in-app web page with a title and a back button. */
class YCWebActivity : YCBaseActivity() {

    companion object {
        const val EXTRA_URL = "url"
        const val EXTRA_TITLE = "title"
    }

    override fun setLayoutId(): Int = R.layout.yc_activity_web

    override fun initView(savedInstanceState: Bundle?) {
        WTStatusBarUtil.setPaddingSmart(this, findViewById(R.id.rl_top))
        findViewById<View>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_title).text = intent.getStringExtra(EXTRA_TITLE)
        val web = findViewById<WebView>(R.id.web_view)
        web.settings.javaScriptEnabled = true
        // With a WebViewClient set, links open inside this WebView rather than being handed to
        // another app.
        web.webViewClient = WebViewClient()
        // A missing address loads the empty string instead of passing null.
        web.loadUrl(intent.getStringExtra(EXTRA_URL) ?: "")
    }

    override fun initData() {
    }
}
