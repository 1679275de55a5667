package com.normelix.gartalor.ui.video.commnet

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.feed.click.CommentLongClickListener
import app.guide.DispatchClickListener
import app.videocomment.CommentDetailPoster
import app.videocomment.ItemSize
import com.normelix.gartalor.R
import com.normelix.gartalor.local.bean.FeedCommentList

/**
 * One row of a comment list: the parent comment, the replies loaded so far under it, and a
 * "more replies" line while the parent has more replies than are shown. A tap on a comment posts
 * it for a reply; a long press opens the comment menu; a tap on the more line asks for the next
 * page of replies (ParentCommentHolder). isInDetail picks the light style of the feed detail page.
 */
class CommentListItemView(context: Context, private val isInDetail: Boolean) : LinearLayout(context) {

    class ChildCommentViewHolder(val lineView: CommentListItemLineView)

    var commentList: FeedCommentList? = null
    val parentCommentLineView: CommentListItemLineView
    private val replyContainer: LinearLayout
    private val moreView: TextView
    private val childHolders = ArrayList<ChildCommentViewHolder>()

    init {
        orientation = VERTICAL
        inflate(context, if (isInDetail) R.layout.view_comment_white_list_item_out else R.layout.view_comment_list_item_out, this)
        parentCommentLineView = findViewById(R.id.view_comment_item_line_out)
        replyContainer = findViewById(R.id.reply)
        moreView = findViewById(R.id.reply_comment)
        parentCommentLineView.onClickListener = CommentDetailPoster(this)
        parentCommentLineView.setOnLongClickListener(CommentLongClickListener(1, this))
        moreView.setOnClickListener(DispatchClickListener(21, this))
    }

    fun bindComments(item: FeedCommentList, showStatus: Boolean) {
        commentList = item
        parentCommentLineView.bindData(item.parentComment, showStatus)
        val children = item.childrenComment.orEmpty()
        // Holders are kept and reused; the extra ones are removed.
        while (childHolders.size > children.size) {
            replyContainer.removeView(childHolders.removeAt(childHolders.size - 1).lineView)
        }
        while (childHolders.size < children.size) {
            val lineView = LayoutInflater.from(context).inflate(
                if (isInDetail) R.layout.view_comment_list_white_item else R.layout.view_comment_list_item,
                replyContainer, false
            ) as CommentListItemLineView
            lineView.setStyle(ItemSize.SMALL)
            val holder = ChildCommentViewHolder(lineView)
            lineView.onClickListener = CommentDetailPoster(this)
            lineView.setOnLongClickListener(app.videocomment.CommentLongClickListener(holder))
            replyContainer.addView(lineView)
            childHolders.add(holder)
        }
        children.forEachIndexed { index, child -> childHolders[index].lineView.bindData(child, showStatus) }
        val more = item.childrenCommentCount - children.size
        moreView.visibility = if (more > 0) View.VISIBLE else View.GONE
        moreView.text = "展开${more}条回复"
    }
}
