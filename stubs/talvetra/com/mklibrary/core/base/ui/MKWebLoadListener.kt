// Small working replacement for the hybrid web SDK's load callbacks (SDK not in the first commit).
package talvetra.com.mklibrary.core.base.ui

import android.webkit.RenderProcessGoneDetail
import android.webkit.WebView

interface MKWebLoadListener {
    fun onPageStarted(webView: WebView?, url: String?) {}

    fun onPageFinished(webView: WebView?, url: String?) {}

    fun onReceivedError(webView: WebView?, errorCode: Int, description: String?, failingUrl: String?) {}

    fun onRenderProcessGone(webView: WebView, detail: RenderProcessGoneDetail) {}
}
