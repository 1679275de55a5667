/*
 * Forwards one comment's theme and visibility choice to the activity's view model, passing a
 * ContentStatusPoster and NoOpCallback as the callbacks.
 */
package na

import com.normelix.gartalor.local.feed.detail.FeedDetailActivity

class ThemeSettingInvoker(
    private val activity: FeedDetailActivity,
    private val commentId: String
) : (Int, Boolean, Int) -> Unit {
    override fun invoke(targetTheme: Int, isSettingTheme: Boolean, childThemeValue: Int) {
        activity.viewModel.updateFeedVisibility(
            commentId,
            targetTheme,
            isSettingTheme,
            ContentStatusPoster(childThemeValue, commentId, activity),
            NoOpCallback
        )
    }
}
