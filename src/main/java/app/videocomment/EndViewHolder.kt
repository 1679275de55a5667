/*
 * Holder for the end-of-list row, inflated from view_end.
 */
package app.videocomment

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.normelix.gartalor.R

class EndViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    View.inflate(parent.context, R.layout.view_end, null)
) {

    /**
     * Inflating with a null root drops the layout's own params, so size is set here.
     */
    init {
        itemView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }
}
