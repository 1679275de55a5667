/*
 * Keeps link navigation inside the same WebView by loading each requested URL itself and notifying
 * VdsAgent. When the renderer process dies, it tears the WebView down.
 */
package app.webview

import android.view.ViewGroup
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.growingio.android.sdk.autoburry.VdsAgent

 class UrlOverrideWebViewClient : WebViewClient() {
     override fun shouldOverrideUrlLoading(
         view: WebView?,
         request: WebResourceRequest?
     ): Boolean {
         // A null request returns false, letting the WebView handle the load normally.
         val uri = request?.url ?: return false
         val url = uri.toString()
         if (view != null) {
             view.loadUrl(url)
             VdsAgent.loadUrl(view, url)
         }
         // Returning true tells the WebView this client has already handled the navigation.
         return true
     }

     // Reports the renderer crash as handled so the app process is not killed
     override fun onRenderProcessGone(view: WebView, detail: RenderProcessGoneDetail): Boolean {
         (view.parent as? ViewGroup)?.removeView(view)
         // The view is detached before destroy(), and it must not be used afterwards.
         view.destroy()
         return true
     }
 }
