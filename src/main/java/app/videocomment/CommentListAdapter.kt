/*
 * RecyclerView adapter for comment rows plus optional header and end rows; setComments replaces
 * the list and refreshes it, and getItemViewType maps each item's flags to the type
 * onCreateViewHolder builds.
 */
package app.videocomment

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.normelix.gartalor.local.bean.FeedCommentList

class CommentListAdapter(
    private val isInDetail: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val headView: View? = null
    val items = ArrayList<FeedCommentList>()
    /** Whether rows show each commenter's poll status; set when the viewer has voted. */
    var highlighted = false

    @SuppressLint("NotifyDataSetChanged")
    fun setComments(comments: List<FeedCommentList>?) {
        // Replaces rather than appends: a header placeholder goes first when headView is set, then
        // the comments, so null or empty input leaves only that placeholder or nothing.
        items.clear()
        if (headView != null) {
            val head = FeedCommentList()
            head.isHeadView = true
            items.add(head)
        }
        if (!comments.isNullOrEmpty()) items.addAll(comments)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    // 1: end marker, 2: header, 0: comment item
    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return when {
            // isEndView is checked first, so an item flagged both ways shows as the end row.
            item.isEndView -> 1
            item.isHeadView -> 2
            else -> 0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only comment rows are bound; header and end holders keep what they were built with.
        if (holder is CommentItemViewHolder) {
            val item = items[position]
            holder.commentItemView.bindComments(item, highlighted)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> EndViewHolder(parent)
            2 -> HeadViewHolder(headView, parent)
            else -> CommentItemViewHolder(parent, isInDetail)
        }
    }
}
