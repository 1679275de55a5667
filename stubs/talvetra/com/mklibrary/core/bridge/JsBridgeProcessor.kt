// Small working replacement for the hybrid web SDK's JS bridge (SDK not in the first commit): the page calls
// window.mkBridge.call(namespace, method, paramsJson, callbackName); the call runs on the main thread in the
// plugin registered under that namespace.
package talvetra.com.mklibrary.core.bridge

import android.webkit.JavascriptInterface
import com.galravan.mdlog.MDLog
import org.json.JSONObject
import talvetra.com.mklibrary.core.base.ui.MKWebView

class JsBridgeProcessor(private val webView: MKWebView) {
    val plugins = LinkedHashMap<String, BridgePlugin>()

    @JavascriptInterface
    fun call(nameSpace: String?, method: String?, params: String?, callback: String?) {
        webView.post { dispatch(nameSpace, method, params, callback) }
    }

    fun dispatch(nameSpace: String?, method: String?, params: String?, callback: String?): Boolean {
        if (webView.isReleased || method == null) return false
        val plugin = plugins[nameSpace] ?: return false
        val json = try {
            JSONObject(if (params.isNullOrEmpty()) "{}" else params)
        } catch (e: Exception) {
            MDLog.printErrStackTrace("JsBridgeProcessor", e)
            JSONObject()
        }
        return plugin.runCommand(method, json, callback)
    }
}
