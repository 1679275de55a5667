// Small working replacement for the hybrid web SDK's page controller (SDK not in the first commit): ties one
// MKWebView to its screen, installs the bridge namespaces, answers the page-close broadcasts and hands the
// global events it follows to the page (JS `mkOnGlobalEvent(name, data)`).
package hybrid.sdk.core.base.page.controller

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebView
import com.galravan.mdlog.MDLog
import hybrid.sdk.core.base.broadcast.ClosePageReceiverHelper
import hybrid.sdk.core.base.holder.PageHolder
import org.json.JSONObject
import talvetra.com.mklibrary.core.base.ui.MKWebLoadListener
import talvetra.com.mklibrary.core.base.ui.MKWebView
import talvetra.com.mklibrary.core.bridge.BridgePlugin
import talvetra.com.mklibrary.globalevent.MKEventManager
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

open class WebPageController : MKEventManager.EventListener {

    inner class Host {
        fun getActivity(): Activity? = activityRef?.get()
    }

    /** Marks the screen's page as the current one once it has loaded. */
    class LoadListener(private val controller: WebPageController) : MKWebLoadListener {
        override fun onPageFinished(webView: WebView?, url: String?) {
            PageHolder.currentPage = controller
            PageHolder.currentWebView = controller.webView
        }

        override fun onReceivedError(webView: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
            MDLog.w("WebPageController", "load error %d %s: %s", errorCode, failingUrl, description)
        }

        override fun onRenderProcessGone(webView: WebView, detail: RenderProcessGoneDetail) {
            MDLog.w("WebPageController", "render process gone: %s", webView.url)
        }
    }

    var activityRef: WeakReference<Activity>? = null
    var webView: MKWebView? = null
        set(value) {
            field = value
            value?.pageController = this
        }
    var attached = false
    var initialized = false
    var pageUid: String? = null
    val host = Host()

    /** Set by a page-close request; the next pause lets the view keep its state for a rebuild. */
    var allowRenderGoneCache = false
    val eventRegistered = AtomicBoolean(false)

    /** close_all_page closes every page, close_other_page every page but the one it names. */
    val closeReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val activity = host.getActivity() ?: return
            when (intent?.action) {
                "mk.close.close_all_page" -> activity.finish()
                "mk.close.close_other_page" ->
                    if (intent.getStringExtra(ClosePageReceiverHelper.EXTRA_PAGE_UID) != pageUid) activity.finish()
            }
        }
    }

    fun addBridge(nameSpace: String, plugin: BridgePlugin) {
        webView?.bridgeProcessor?.plugins?.put(nameSpace, plugin)
    }

    /** The page asked to close; true keeps the screen open. */
    open fun onPageClose(s: String, o: JSONObject): Boolean = false

    /** Follows the app's ("native") global events for the page. */
    fun registerGlobalEvents() {
        MKEventManager.getInstance().register("native", this)
        eventRegistered.set(true)
    }

    override fun onGlobalEvent(name: String, data: JSONObject?) {
        webView?.callJs("mkOnGlobalEvent", JSONObject().put("name", name).put("data", data ?: JSONObject()))
    }
}
