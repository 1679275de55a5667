/*
 * Success step after a pin or unpin request: re-enables the controller, posts
 * TopCommentChangedEvent and shows a toast whose text depends on pinned.
 */
package app.video.comment

import app.toast.DuplicateToast
import feed.TopCommentChangedEvent
import org.greenrobot.eventbus.EventBus

/**
 * 置顶/取消置顶评论成功后的回调，发布事件并显示 Toast。
 *
 * @param pinned 是否是置顶操作（true=置顶, false=取消置顶）
 */
class PinResultAction(
    private val owner: CommentInputController,
    private val pinned: Boolean
) : Function1<Any, Unit> {

    override fun invoke(result: Any) {
        owner.isEnabled = true
        EventBus.getDefault().post(TopCommentChangedEvent())
        DuplicateToast.create().apply {
            toast.setGravity(17, 0, 0)
            show(if (pinned) "置顶成功" else "已取消置顶", 0)
        }
    }
}
