/*
 * Runs after a delete succeeds. It shows a toast, posts FeedDeleteSuccessEvent for the feed id,
 * then calls the optional onSuccess.
 */
package app.click

import com.normelix.gartalor.local.event.FeedDeleteSuccessEvent
import org.greenrobot.eventbus.EventBus
import app.toast.ToastUtil

class DeleteSuccessCallback(
    private val feedId: String,
    private val onSuccess: (() -> Unit)?
) : (Boolean) -> Unit {

    /**
     * The Boolean result is ignored, and the same steps run for true or false.
     */
    override fun invoke(p1: Boolean) {
        ToastUtil.showToast(0, "删除成功")

        EventBus.getDefault().post(
            FeedDeleteSuccessEvent(feedId)
        )

        onSuccess?.invoke()
    }

}
