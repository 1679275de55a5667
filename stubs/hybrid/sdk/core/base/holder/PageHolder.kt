// Small working replacement for the hybrid web SDK's current-page holder (SDK not in the first commit): the page
// controller and web view that last finished loading, cleared when the page's screen goes.
package hybrid.sdk.core.base.holder

import hybrid.sdk.core.base.page.controller.WebPageController
import talvetra.com.mklibrary.core.base.ui.MKWebView

object PageHolder {
    @JvmStatic
    var currentPage: WebPageController? = null

    @JvmStatic
    var currentWebView: MKWebView? = null
}
