package app.deeplink

import android.app.Activity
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
            if (!webUrl.endsWith("?")) {
                finalUrl += "?"
            }
            params.keySet().forEach { key ->
                finalUrl += "&$key=${params[key]}"
            }
        }
        WebViewActivity.Launcher.start(activity, finalUrl)
    }
}
