/*
 * Posts an event on the default EventBus saying the activity's feed was deleted, with its list
 * position, then closes the activity after a delay.
 */
package app.video.detail

import com.normelix.gartalor.local.bean.FeedActionData
import com.normelix.gartalor.local.event.FeedDetailUpdateEvent
import com.normelix.gartalor.ui.video.VideoDetailActivity
import org.greenrobot.eventbus.EventBus

/**
 * 发送当前帖子已删除的事件
 * 500ms后finish
 */
class FeedDeleteAction(private val activity: VideoDetailActivity) : Function0<Unit> {
    override fun invoke() {
        EventBus.getDefault().post(
            FeedDetailUpdateEvent(
                activity.position,
                FeedActionData().apply {
                    feedId = activity.feedId
                    isDeleted = true
                }))
        // finish is queued on the container view 500 ms later instead of being called at once.
        activity.viewBinding.container.postDelayed({
            activity.finish()
        }, 500)
    }
}
