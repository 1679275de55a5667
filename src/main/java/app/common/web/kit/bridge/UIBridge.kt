/*
 * Maps each ui method name to a call on the WebUIController, the web view or the activity. Known
 * names return true and anything else returns false.
 */
package app.common.web.kit.bridge

import android.app.Activity
import app.common.web.kit.controller.WebUIController
import com.talvetra.mk.bussiness.ui.MKWebActivity
import hybrid.sdk.core.base.web.NavigationInfo
import hybrid.sdk.core.base.web.RightButtonInfo
import org.json.JSONObject
import talvetra.com.mklibrary.core.base.ui.MKWebView
import talvetra.com.mklibrary.core.bridge.BridgePlugin

/** The page's "ui" namespace: what it asks of the screen around it. */
class UIBridge(
    private val activity: Activity,
    private val webView: MKWebView,
    private val controller: WebUIController
) : BridgePlugin {

    override fun runCommand(method: String, params: JSONObject, callback: String?): Boolean {
        // optString with a null fallback makes setBackCallback and setRebuildData without a value
        // clear what is stored. getRebuildData answers an empty string when nothing is stored.
        // closePage finishes the activity only when the controller's onPageClose returns false.
        when (method) {
            "setTitle" -> controller.uiSetTitle(params.optString("title", null))
            "setUIBtn" -> {
                (activity as? MKWebActivity)?.toolbarState?.callback =
                    app.common.web.kit.toolbar.ToolbarHelper.Callback { js -> webView.callJs(js, null) }
                // The click callback set above exists only when the activity is an MKWebActivity.
                // The controller receives the button either way.
                controller.uiSetRightButton(RightButtonInfo.fromJson(params))
            }
            "clearUIBtn" -> controller.clearRightButton()
            "setNavigation" -> controller.uiSetNavigation(NavigationInfo.fromJson(params))
            "showHeaderBar" -> controller.uiShowHeaderBar(params.optBoolean("show", true))
            "setPullRefresh" -> controller.setPullRefresh(
                params.optInt("operate", 0), params.optBoolean("value", false), params.optString("url", "")
            )
            "setBackCallback" -> webView.backCallback = params.optString("callback", null)
            "setRebuildData" -> webView.mkWebRebuildData = params.optString("data", null)
            "getRebuildData" -> webView.callJs(callback, JSONObject().put("data", webView.mkWebRebuildData ?: ""))
            "closePage" -> if (!controller.onPageClose(method, params)) activity.finish()
            else -> return false
        }
        return true
    }
}
