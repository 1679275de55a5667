// Small working replacement for the hybrid web SDK's load settings (the SDK is not in the first commit and no
// registry serves it): what one MKWebView page loads and whether it shows the loading view.
package hybrid.sdk.core.config

import android.content.Intent
import android.net.Uri

class MKWebLoadConfig {
    var isDefault = false
    var url: String? = null
    var showLoading = false

    companion object {
        /** The start URL and its `_loading=1` switch, as the intent's screen was started with. */
        @JvmStatic
        fun fromIntent(intent: Intent?, url: String?): MKWebLoadConfig {
            val config = MKWebLoadConfig()
            config.url = url ?: intent?.getStringExtra("param_start_url")
            config.isDefault = intent == null
            config.showLoading = try {
                "1" == Uri.parse(config.url ?: "").getQueryParameter("_loading")
            } catch (e: Exception) {
                false
            }
            return config
        }
    }
}
