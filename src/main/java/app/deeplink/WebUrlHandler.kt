package app.deeplink

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import com.talvetra.mk.bussiness.ui.WebViewActivity

/**
 * Opens an in-app WebView for the given "url" param.
 */
class WebUrlHandler : ActivityStateCallback {
    override fun onSaveInstanceState(activity: Activity, params: Bundle) {
        val webUrl = params.getString("url") ?: return
        // Append the other bundle entries to the URL as query parameters
        var finalUrl = webUrl
        if (params.size() > 1) {
            params.remove("url")
            if (!webUrl.contains("?")) {
                finalUrl += "?"
            }
            params.keySet().forEach { key ->
                finalUrl += "&${Uri.encode(key)}=${Uri.encode(params[key].toString())}"
            }
        }
        WebViewActivity.Launcher.start(activity, finalUrl)
    }
}
