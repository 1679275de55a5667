/*
 * Runs after a pin or unpin request completes. It re-enables commenting on the owner, posts a
 * TopCommentChangedEvent, and shows a short centered toast whose text is chosen by isTop.
 */
package app.comment.feed

import android.view.Gravity
import android.widget.Toast
import feed.TopCommentChangedEvent
import app.toast.DuplicateToast
import org.greenrobot.eventbus.EventBus

class PinResultLambda(
    private val owner: CommentController,
    private val isTop: Boolean
) : Function1<Any, Unit> {
    override fun invoke(result: Any) {
        owner.isCommentEnabled = true
        EventBus.getDefault().post(TopCommentChangedEvent())
        val toast = DuplicateToast.create()
        toast.toast.setGravity(Gravity.CENTER, 0, 0)
        val message = if (isTop) "置顶成功" else "已取消置顶"
        toast.show(message, Toast.LENGTH_SHORT)
    }
}
