package app.common.web.kit.ui

import android.view.View
import com.talvetra.mk.bussiness.ui.MKWebActivity

/** The loading view shows while a page loads, only on screens started with `_loading=1`. */
fun MKWebActivity.updateLoadingView(show: Boolean) {
    binding.mkLoading.visibility = if (show && showLoading) View.VISIBLE else View.GONE
}

/** The error view over the page; a click on it loads [failingUrl] again. */
fun MKWebActivity.showErrorPage(failingUrl: String) {
    val errorView = binding.mkError
    errorView.visibility = View.VISIBLE
    errorView.setOnClickListener {
        errorView.visibility = View.GONE
        webView?.loadUrl(failingUrl)
    }
}
