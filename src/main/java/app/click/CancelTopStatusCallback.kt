/*
 * When invoked, shows a fixed toast message, then posts a FeedTopStatusChangeEvent for this feed
 * id on the default EventBus.
 */
package app.click

import com.normelix.gartalor.local.event.FeedTopStatusChangeEvent
import org.greenrobot.eventbus.EventBus
import app.toast.ToastUtil

class CancelTopStatusCallback(
    private val feedId: String
) : () -> Unit {

    override fun invoke() {
        ToastUtil.showToast(0, "已取消置顶")

        EventBus.getDefault().post(
            FeedTopStatusChangeEvent(feedId)
        )
    }
}
