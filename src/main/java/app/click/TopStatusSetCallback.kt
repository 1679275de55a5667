/*
 * When invoked, shows a fixed toast and posts FeedTopStatusChangeEvent for the feed id. It posts
 * the same event as CancelTopStatusCallback, with a different message.
 */
package app.click

import com.normelix.gartalor.local.event.FeedTopStatusChangeEvent
import org.greenrobot.eventbus.EventBus
import app.toast.ToastUtil

class TopStatusSetCallback(
    private val feedId: String
) : () -> Unit {

    override fun invoke() {
        ToastUtil.showToast(0, "已置顶，可在个人主页查看")

        EventBus.getDefault().post(
            FeedTopStatusChangeEvent(feedId)
        )
    }
}
