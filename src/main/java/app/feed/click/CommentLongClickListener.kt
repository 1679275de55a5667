package app.feed.click

import android.view.View
import com.normelix.gartalor.ui.video.commnet.CommentListItemView
import com.yo.wrapper_imagebrowser.ImageBrowserView
import feed.CommentLongPressEvent
import org.greenrobot.eventbus.EventBus

/**
 * kind sets the cast. 1 expects CommentListItemView, and any other value expects
 * ImageBrowserView. A mismatch throws ClassCastException.
 */
internal class CommentLongClickListener(private val kind: Int, private val target: Any) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        when (kind) {
            1 -> {
                target as CommentListItemView
                EventBus.getDefault().post(
                    CommentLongPressEvent(
                        target.parentCommentLineView.getData(),
                        true,
                        (target.parentCommentLineView.getData()?.top ?: 0) != 0
                    )
                )
            }
            else -> {
                target as ImageBrowserView
                target.controller.onLongPress()
            }
        }
        return true
    }
}
