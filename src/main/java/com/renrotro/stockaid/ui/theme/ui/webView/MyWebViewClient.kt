/*
 * WebView client that keeps every link navigation inside the WebView.
 */
package com.renrotro.stockaid.ui.theme.ui.webView

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

open class MyWebViewClient : WebViewClient() {

    /**
     * Returning false lets the WebView load the requested URL itself.
     */
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        return false
    }
}
