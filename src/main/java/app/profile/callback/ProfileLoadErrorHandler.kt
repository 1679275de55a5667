/*
 * Handles a failed first-page load on a ProfileListView by disabling load-more and showing an
 * error placeholder.
 */
package app.profile.callback

import com.normelix.gartalor.local.profile.ProfileListView
import com.normelix.gartalor.net.ApiException

/**
 * 首页加载失败时关闭加载更多并展示错误信息，503 时不显示重试按钮
 */
internal class ProfileLoadErrorHandler(
    private val profileView: ProfileListView
) : Function1<ApiException?, Unit> {
    override fun invoke(e: ApiException?) {
        profileView.profileListView?.setEnableLoadMore(false)
        // Retry is hidden only for error code 503; a null exception gives a null code, so retry
        // shows with the fixed fallback title.
        profileView.profileListView?.showPlaceholderWithDefaults(
            title = e?.errorMessage ?: "网络异常",
            showRetry = e?.errorCode != 503
        )
    }
}
