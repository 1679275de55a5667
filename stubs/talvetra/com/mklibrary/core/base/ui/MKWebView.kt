// Small working replacement for the hybrid web SDK's web view (SDK not in the first commit): a WebView on a
// MutableContextWrapper (so a pooled view can move to another screen) with the SDK's JS bridge (window.mkBridge),
// its load callbacks, the page's back callback and the state a page keeps across a render-process crash.
package talvetra.com.mklibrary.core.base.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.MutableContextWrapper
import android.graphics.Bitmap
import android.net.Uri
import android.os.SystemClock
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import hybrid.sdk.core.base.page.controller.WebPageController
import hybrid.sdk.core.config.MKWebLoadConfig
import org.json.JSONObject
import talvetra.com.mklibrary.core.bridge.JsBridgeProcessor

@SuppressLint("SetJavaScriptEnabled", "ViewConstructor")
open class MKWebView(context: Context, config: MKWebLoadConfig?) : WebView(MutableContextWrapper(context)) {

    interface OnLoadUrlListener {
        fun onStartLoad(s: String?, showProgressbar: Boolean)

        fun onFinishLoad(s: String?)

        /** A link the web view does not load itself (not http or https). */
        fun onInterceptLoad(s: String?)

        fun onLoadError(errorCode: Int, s: String?)
    }

    /** Render-process crashes of this view: "uptimeMillis url" each. */
    class RenderGoneData {
        private val records = ArrayList<String>()

        fun getRecords(): MutableList<String>? = records
    }

    var loadConfig: MKWebLoadConfig = config ?: MKWebLoadConfig()
        private set
    var isReleased = false
        private set
    val bridgeProcessor = JsBridgeProcessor(this)

    /** JS function the page set to handle the back key itself. */
    var backCallback: String? = null

    /** State the page saved to be handed to the page rebuilt after a crash. */
    var mkWebRebuildData: String? = null
    var renderGoneCacheState = false
        private set
    val renderGoneData: RenderGoneData? = RenderGoneData()
    var pageUID: String? = null
        private set
    var mkWebLoadListener: MKWebLoadListener? = null
        private set
    var pageController: WebPageController? = null
    private var onLoadUrlListener: OnLoadUrlListener? = null

    /** The business id of the page (its `_bid` parameter). */
    val bid: String?
        get() = try {
            Uri.parse(loadConfig.url ?: url ?: "").getQueryParameter("_bid")
        } catch (e: Exception) {
            null
        }

    init {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        addJavascriptInterface(bridgeProcessor, "mkBridge")
        webViewClient = Client()
    }

    fun applyLoadConfig(config: MKWebLoadConfig) {
        loadConfig = config
    }

    fun setDebuggable(debuggable: Boolean) {
        setWebContentsDebuggingEnabled(debuggable)
    }

    fun setRenderGoneCacheState(cache: Boolean) {
        renderGoneCacheState = cache
    }

    fun setPageUID(uid: String?) {
        pageUID = uid
    }

    fun setMKWebLoadListener(listener: MKWebLoadListener?) {
        mkWebLoadListener = listener
    }

    fun setWebUserAgent(userAgent: String?) {
        if (!userAgent.isNullOrEmpty()) settings.userAgentString = userAgent
    }

    fun setOnLoadUrlListener(listener: OnLoadUrlListener?) {
        onLoadUrlListener = listener
    }

    /** Calls the page's JS function [function] with [data] (no argument when null). */
    fun callJs(function: String?, data: JSONObject?) {
        if (isReleased || function.isNullOrEmpty()) return
        val script = "$function(${data?.toString() ?: ""})"
        post { if (!isReleased) evaluateJavascript(script, null) }
    }

    /** A pause after a page-close request keeps the page's state for a rebuild. */
    fun onPause(allowRenderGoneCache: Boolean) {
        if (allowRenderGoneCache) renderGoneCacheState = true
        onPause()
    }

    fun release() {
        if (isReleased) return
        isReleased = true
        onLoadUrlListener = null
        mkWebLoadListener = null
        pageController = null
        stopLoading()
        removeJavascriptInterface("mkBridge")
        destroy()
    }

    private inner class Client : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            val url = request.url
            if (url.scheme == "http" || url.scheme == "https") return false
            onLoadUrlListener?.onInterceptLoad(url.toString())
            return true
        }

        override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
            onLoadUrlListener?.onStartLoad(url, loadConfig.showLoading)
            mkWebLoadListener?.onPageStarted(view, url)
        }

        override fun onPageFinished(view: WebView, url: String?) {
            onLoadUrlListener?.onFinishLoad(url)
            mkWebLoadListener?.onPageFinished(view, url)
        }

        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
            if (!request.isForMainFrame) return
            onLoadUrlListener?.onLoadError(error.errorCode, request.url.toString())
            mkWebLoadListener?.onReceivedError(view, error.errorCode, error.description?.toString(), request.url.toString())
        }

        override fun onRenderProcessGone(view: WebView, detail: RenderProcessGoneDetail): Boolean {
            renderGoneData?.let { synchronized(it) { it.getRecords()?.add("${SystemClock.uptimeMillis()} $url") } }
            mkWebLoadListener?.onRenderProcessGone(view, detail)
            // Handled: the app goes on and the screen rebuilds the page on its next resume.
            return true
        }
    }
}
