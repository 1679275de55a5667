/*
 * Reacts to a failed first-page load on the presenter's bound profile list by switching off paging
 * and showing an error placeholder.
 */
package app.profile.callback

import com.normelix.gartalor.net.ApiException

/**
 * 首页加载失败时关闭加载更多并展示错误信息
 */
internal class BindingLoadErrorHandler(
    private val presenter: LocalProfilePresenter
) : Function1<ApiException?, Unit> {
    override fun invoke(e: ApiException?) {
        presenter.viewBinding.profileListView.setEnableLoadMore(false)
        // The title falls back to the fixed text when the exception or its message is null, and
        // retry is always offered.
        presenter.viewBinding.profileListView.showPlaceholderWithDefaults(
            title = e?.errorMessage ?: "网络异常",
            showRetry = true
        )
    }
}
