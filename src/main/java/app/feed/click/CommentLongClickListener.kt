package app.feed.click

import android.view.View
import com.normelix.gartalor.ui.video.commnet.CommentListItemView
import feed.CommentLongPressEvent
import org.greenrobot.eventbus.EventBus

/**
 * kind sets the cast. 1 expects CommentListItemView; a mismatch throws ClassCastException. The
 * other kind (the image browser's ImageBrowserView, a class in no file, long press to its
 * controller) is dropped: no code of the app posts it.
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
            }        }
        return true
    }
}
