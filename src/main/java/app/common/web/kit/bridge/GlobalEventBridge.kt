package app.common.web.kit.bridge

import com.ralrarix.mln.kit.wrapper_fundamental.GlobalEventManager
import org.json.JSONObject
import talvetra.com.mklibrary.core.base.ui.MKWebView
import talvetra.com.mklibrary.core.bridge.BridgePlugin
import talvetra.com.mklibrary.globalevent.MKEventManager

/**
 * The page's "globalEvent" namespace: "subscribe" makes the page follow the app's events, "post"
 * sends one to the app's native and Lua sides and to the other pages that follow them.
 */
class GlobalEventBridge(private val webView: MKWebView) : BridgePlugin {
    override fun runCommand(method: String, params: JSONObject, callback: String?): Boolean {
        when (method) {
            "subscribe" -> webView.pageController?.registerGlobalEvents()
            "post" -> {
                val name = params.optString("name", null) ?: return true
                val data = params.optJSONObject("data")
                val event = GlobalEventManager.Event(name)
                event.from = "mk"
                event.whatWatch = arrayOf("native", "lua")
                event.params = data?.let { json -> json.keys().asSequence().associateWith { json.opt(it) } }
                GlobalEventManager.getInstance().sendEvent(event)
                MKEventManager.getInstance().post("native", name, data)
            }
            else -> return false
        }
        return true
    }
}
