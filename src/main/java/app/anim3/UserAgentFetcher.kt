/*
 * Reads the platform's default user-agent string, and suspends so that one device-specific branch
 * can build a WebView on the main thread.
 */
package app.anim3

import android.os.Build
import android.webkit.WebSettings
import android.webkit.WebView
import base.AppContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal object UserAgentFetcher {

    suspend fun fetch(): String? {
        // On Huawei/Honor devices running API 26 the agent is read from a WebView instance
        return if (Build.VERSION.SDK_INT == 26 &&
            (Build.MANUFACTURER.equals("huawei", ignoreCase = true) ||
                    Build.MANUFACTURER.lowercase().contains("honor"))
        ) {
            // A WebView must be created on the main thread, so this branch switches to
            // Dispatchers.Main first.
            withContext(Dispatchers.Main) {
                WebView(AppContext.context).settings.userAgentString
            }
        } else {
            WebSettings.getDefaultUserAgent(AppContext.context)
        }
    }
}
