/*
 * Load listener for MKWebActivity that wraps the page controller: it shows an error page for
 * failed URLs and flags the activity's recycler when the render process of the current view dies.
 */
package com.talvetra.mk.bussiness.ui

import android.webkit.RenderProcessGoneDetail
import android.webkit.WebView
import androidx.lifecycle.lifecycleScope
import app.common.web.kit.controller.WebLoadListenerWrapper
import app.common.web.kit.controller.WebUIController
import app.common.web.kit.ui.showErrorPage
import kotlinx.coroutines.launch

class WebViewErrorHandler(controller: WebUIController, private val activity: MKWebActivity) :
    WebLoadListenerWrapper(controller) {

    override fun onReceivedError(
        webView: WebView?,
        errorCode: Int,
        description: String?,
        failingUrl: String?
    ) {
        // The controller sees the error first; a null failingUrl skips the error page.
        delegate?.onReceivedError(webView, errorCode, description, failingUrl)
        if (failingUrl != null) {
            activity.lifecycleScope.launch {
                activity.showErrorPage(failingUrl)
            }
        }
    }

    override fun onRenderProcessGone(webView: WebView, detail: RenderProcessGoneDetail) {
        val recycler = activity.recycler
        if (recycler != null) {
            val mkWebView = activity.webView
            // Only the activity's current view counts, so a loss reported for any other view is
            // ignored.
            if (mkWebView != null && mkWebView == webView) {
                recycler.renderGone.set(true)
            }
        }
    }
}
