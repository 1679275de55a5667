package app.common.web.kit.controller

import android.webkit.RenderProcessGoneDetail
import android.webkit.WebView
import talvetra.com.mklibrary.core.base.ui.MKWebLoadListener

/**
 * A load listener put in front of the one the controller's web view has now ([delegate]); each
 * callback goes on to the delegate unless a subclass overrides it.
 */
open class WebLoadListenerWrapper(controller: WebUIController) : MKWebLoadListener {
    val delegate: MKWebLoadListener? = controller.webView?.mkWebLoadListener

    override fun onPageStarted(webView: WebView?, url: String?) {
        delegate?.onPageStarted(webView, url)
    }

    override fun onPageFinished(webView: WebView?, url: String?) {
        delegate?.onPageFinished(webView, url)
    }

    override fun onReceivedError(webView: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        delegate?.onReceivedError(webView, errorCode, description, failingUrl)
    }

    override fun onRenderProcessGone(webView: WebView, detail: RenderProcessGoneDetail) {
        delegate?.onRenderProcessGone(webView, detail)
    }
}
