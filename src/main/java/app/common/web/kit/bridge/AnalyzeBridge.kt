/*
 * Handles only the log method. It builds a StatLogger event from the page's JSON and commits it;
 * any other method returns false, leaving the command unhandled.
 */
package app.common.web.kit.bridge

import android.app.Activity
import app.common.stat.api.factory.StatLogger
import app.common.stat.event.param.StatParam
import org.json.JSONObject
import talvetra.com.mklibrary.core.base.ui.MKWebView

/** The page's "analyze" namespace: its statistics events, sent under the page's business id. */
class AnalyzeBridge(private val activity: Activity, private val webView: MKWebView) :
    talvetra.com.mklibrary.core.bridge.BridgePlugin {

    override fun runCommand(method: String, params: JSONObject, callback: String?): Boolean {
        if (method != "log") return false
        val event = StatLogger.create(params.optString("type", "momo-web"))
        event.bid = webView.bid
        // The null fallback leaves action null when the page sends none.
        event.action = params.optString("action", null)
        val extra = params.optJSONObject("params")
        extra?.keys()?.forEach { key -> event.addParam(StatParam(key, extra.opt(key))) }
        // Because this parameter is added last, a page key sent in params is overwritten by the
        // activity's simple class name.
        event.addParam(StatParam("page", activity.javaClass.simpleName))
        event.commit()
        return true
    }
}
