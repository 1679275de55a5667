/*
 * Header row holder that inflates view_feed_detail_head and places the given view inside it.
 */
package app.videocomment

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.normelix.gartalor.R

class HeadViewHolder(
    listView: View?,
    parent: ViewGroup
) : RecyclerView.ViewHolder(
    View.inflate(parent.context, R.layout.view_feed_detail_head, null)
) {

    init {
        // The inflated root must be a FrameLayout, and listView must have no parent yet.
        val container = itemView as FrameLayout
        container.addView(listView)
    }
}
