/*
 * Runs after a status update succeeds: when its status value is 16 it reports the feed's theme to
 * Analytics, then toasts success and posts a FeedContentStatusEvent for the feed.
 */
package app.feed.click

import analytics.Analytics
import com.normelix.gartalor.local.bean.FeedDetail
import com.normelix.gartalor.local.event.FeedContentStatusEvent
import org.greenrobot.eventbus.EventBus
import app.toast.ToastUtil

class StatusEventPoster(
    private val status: Int,
    private val feedId: String,
    private val feedDetail: FeedDetail,
) : Function0<Unit> {

    override fun invoke() {
        if (status == 16) {
            Analytics.reportTheme(feedId, feedDetail.theme.toString())
        }
        ToastUtil.show(0, "设置成功")
        EventBus.getDefault().post(FeedContentStatusEvent(feedId))
    }
}
