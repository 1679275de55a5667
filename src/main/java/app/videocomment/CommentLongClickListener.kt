/*
 * Long-press handler that posts CommentLongPressEvent with the row's data, which may be null, and
 * two false flags.
 */
package app.videocomment

import android.view.View
import com.normelix.gartalor.ui.video.commnet.CommentListItemView
import feed.CommentLongPressEvent
import org.greenrobot.eventbus.EventBus

class CommentLongClickListener(private val holder: CommentListItemView.ChildCommentViewHolder) : View.OnLongClickListener {
    override fun onLongClick(p0: View?): Boolean {
        EventBus.getDefault().post(CommentLongPressEvent(holder.lineView.getData(), false, false))
        // Returning true consumes the press, so no click follows.
        return true
    }

}
