/*
 * Copies each page title into the WebViewActivity's toolbar and wraps progress callbacks in
 * VdsAgent start and end hooks.
 */
package app.webview

import android.webkit.WebChromeClient
import android.webkit.WebView
import com.growingio.android.sdk.autoburry.VdsAgent
import com.talvetra.mk.bussiness.ui.WebViewActivity

class WebTitleChromeClient(private val activity: WebViewActivity) : WebChromeClient() {
    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        VdsAgent.onProgressChangedStart(view, newProgress)
        super.onProgressChanged(view, newProgress)
        VdsAgent.onProgressChangedEnd(view, newProgress)
    }

    override fun onReceivedTitle(view: WebView?, title: String?) {
        super.onReceivedTitle(view, title)
        // A null title sets the toolbar title to an empty string.
        activity.binding.toolbar.title = title ?: ""
    }
}
