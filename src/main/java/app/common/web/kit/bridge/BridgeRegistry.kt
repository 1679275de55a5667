package app.common.web.kit.bridge

import android.app.Activity
import app.common.web.kit.controller.WebUIController
import talvetra.com.mklibrary.core.base.ui.MKWebView

/** Where the app can add its own bridge namespaces to every web screen, after the built-in ones. */
object BridgeRegistry {
    @JvmStatic
    var extraBridgeInstaller: ((Activity, MKWebView, WebUIController) -> Unit)? = null
}
