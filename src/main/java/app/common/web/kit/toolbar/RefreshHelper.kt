package app.common.web.kit.toolbar

import com.talvetra.mk.bussiness.ui.MKWebActivity

/**
 * Pull-to-refresh of a web screen: loads the URL the page named for refreshing, or reloads the
 * page when it named none.
 */
class RefreshHelper {
    fun refresh(activity: MKWebActivity) {
        val webView = activity.webView ?: return
        val url = activity.currentUrl
        if (url.isNullOrEmpty()) webView.reload() else webView.loadUrl(url)
    }
}
