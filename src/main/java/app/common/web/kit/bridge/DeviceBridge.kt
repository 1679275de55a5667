/*
 * Answers getInfo by collecting OS, build and display metrics into one JSON object and passing it
 * to the page's callback through callJs. Any other method returns false.
 */
package app.common.web.kit.bridge

import android.os.Build
import org.json.JSONObject
import talvetra.com.mklibrary.core.base.ui.MKWebView
import talvetra.com.mklibrary.core.bridge.BridgePlugin

/** The page's "device" namespace: the device and screen it runs on. */
class DeviceBridge(private val webView: MKWebView) : BridgePlugin {
    override fun runCommand(method: String, params: JSONObject, callback: String?): Boolean {
        if (method != "getInfo") return false
        // Screen sizes are in physical pixels. Density converts them to dp: 1080 px at density 3.0
        // is 360 dp.
        val metrics = webView.resources.displayMetrics
        val info = JSONObject()
            .put("os", "android")
            .put("osVersion", Build.VERSION.RELEASE)
            .put("sdk", Build.VERSION.SDK_INT)
            .put("model", Build.MODEL)
            .put("brand", Build.BRAND)
            .put("screenWidth", metrics.widthPixels)
            .put("screenHeight", metrics.heightPixels)
            .put("density", metrics.density.toDouble())
        webView.callJs(callback, info)
        return true
    }
}
