/*
 * Runs after a feed visibility or theme change. When type is 16, it first reports the feed's theme
 * to Analytics. In every case it then shows a toast and posts a FeedContentStatusEvent for the
 * comment id on the default EventBus.
 */
package na

import analytics.Analytics
import com.normelix.gartalor.local.event.FeedContentStatusEvent
import com.normelix.gartalor.local.feed.detail.FeedDetailActivity
import org.greenrobot.eventbus.EventBus
import app.toast.ToastUtil

class ContentStatusPoster(
    private val type: Int,
    private val commentId: String,
    private val activity: FeedDetailActivity
) : () -> Unit {
    override fun invoke() =Unit .apply {
        if (type == 16) {
            var feedDetail = activity.feedDetail
            var theme = feedDetail?.theme
            // A null feedDetail or theme is reported as "0".
            var themeStr = theme?.toString() ?: "0"
            Analytics.reportTheme(commentId, themeStr)
        }
        ToastUtil.show(0, "设置成功")

        EventBus.getDefault().post(FeedContentStatusEvent(commentId))
    }
}
