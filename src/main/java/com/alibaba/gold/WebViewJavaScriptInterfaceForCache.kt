/*
 * Exposes two methods to a page's JavaScript: one asks for the app version and one reports lost
 * connectivity. Each only posts its lambda to the main looper and returns, so the lambda runs
 * later.
 */
package com.alibaba.gold

import android.content.Context
import android.os.Handler
import android.webkit.JavascriptInterface

/**
 * The page's "app" object. The page calls it on the WebView's JavaBridge thread, so each
 * callback is handed on to the main thread.
 */
class WebViewJavaScriptInterfaceForCache(
    context: Context,
    private val onVersionRequested: () -> Unit,
    private val onNoInternet: () -> Unit
) {
    private val mainHandler = Handler(context.mainLooper)

    @JavascriptInterface
    fun requestAppVersion() {
        mainHandler.post(onVersionRequested)
    }

    @JavascriptInterface
    fun reportNoInternet() {
        mainHandler.post(onNoInternet)
    }
}
