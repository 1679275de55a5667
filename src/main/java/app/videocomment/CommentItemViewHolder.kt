/*
 * Row holder that builds a CommentListItemView in code, passing along whether the row sits in a
 * detail screen.
 */
package app.videocomment

import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.normelix.gartalor.ui.video.commnet.CommentListItemView

class CommentItemViewHolder(
    parent: ViewGroup,
    isInDetail: Boolean
) : RecyclerView.ViewHolder(
    CommentListItemView(parent.context, isInDetail)
) {

    val commentItemView: CommentListItemView = itemView as CommentListItemView

    /**
     * The view is created without a parent, so it gets explicit params: full width, with height
     * wrapping its content.
     */
    init {
        commentItemView.layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
    }
}
