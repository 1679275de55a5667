/*
 * Fills one row of the my-comment list from a FeedCommentDetail: comment text, parent text, like
 * and reply counts, time, and a liked or gray icon. The views are looked up once at construction
 * and reused on every bind call. A tap on the row goes through a debounced listener that wraps an
 * action listener holding this holder and the comment.
 */
package app.mycomment

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import app.click.ActionClickListener3
import app.color.DebouncedClickListener
import app.color.FlagHolder
import app.ui.list.ItemHolder
import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.R
import com.normelix.gartalor.local.bean.FeedCommentDetail

class MyCommentViewHolder(val viewModel: MyCommentPagingLoader, itemView: View) : ItemHolder<FeedCommentDetail>(itemView) {

    private val rootLayout: ConstraintLayout = itemView.findViewById(R.id.root_layout)
    private val titleText: TextView = itemView.findViewById(R.id.text_my_comment_title)
    private val parentContentText: TextView = itemView.findViewById(R.id.text_my_comment_content)
    private val likeCountText: TextView = itemView.findViewById(R.id.text_my_comment_like_count)
    private val commentCountText: TextView = itemView.findViewById(R.id.text_my_comment_comment_count)
    private val commentTimeText: TextView = itemView.findViewById(R.id.text_my_comment_time)
    private val likeCountIcon: ImageView = itemView.findViewById(R.id.image_my_comment_like_count)

    override fun bind(data: FeedCommentDetail) {
        val commentDetail = data
        titleText.text = commentDetail.content
        // On every bind, the parent text gets full width and wrap-content height.
        val layoutParams = LinearLayoutCompat.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        parentContentText.text = commentDetail.parentContent
        // The results of these reads are not used
        parentContentText.text.toString()
        FlagHolder.checkFlagAlt()
        parentContentText.width
        FlagHolder.checkFlagAlt()
        parentContentText.layoutParams = layoutParams
        // A count of zero or below hides the view with GONE, so it takes no space, and 12 shows as
        // "12". Both branches set visibility, so the result does not depend on what the view
        // showed before, and each change is also reported to VdsAgent.
        if (commentDetail.likeCount > 0) {
            likeCountText.text = commentDetail.likeCount.toString()
            likeCountText.visibility = View.VISIBLE
            VdsAgent.onSetViewVisibility(likeCountText, View.VISIBLE)
        } else {
            likeCountText.visibility = View.GONE
            VdsAgent.onSetViewVisibility(likeCountText, View.GONE)
        }
        // The reply count follows the same rule as the like count.
        if (commentDetail.commentCount > 0) {
            commentCountText.text = commentDetail.commentCount.toString()
            commentCountText.visibility = View.VISIBLE
            VdsAgent.onSetViewVisibility(commentCountText, View.VISIBLE)
        } else {
            commentCountText.visibility = View.GONE
            VdsAgent.onSetViewVisibility(commentCountText, View.GONE)
        }
        commentTimeText.text = commentDetail.commentTimeDesc
        // Any liked value above 0 counts as liked: 1 picks the selected icon, and 0 or less picks
        // the gray one.
        val isLiked = commentDetail.liked > 0
        likeCountIcon.setImageResource(if (isLiked) R.drawable.ic_liked_selected else R.drawable.ic_liked_gray)
        rootLayout.setOnClickListener(DebouncedClickListener(ActionClickListener3(6, this, commentDetail)))
    }
}
