/*
 * Turns each ObservableList change event into the matching adapter notification. Rows then animate
 * individually, except for the generic onChanged event.
 */
package app.binding2

import android.annotation.SuppressLint

import androidx.databinding.ObservableList
import androidx.recyclerview.widget.RecyclerView

class ListChangeCallback<T>(private val adapter: RecyclerView.Adapter<*>) :
    ObservableList.OnListChangedCallback<ObservableList<T>>() {

    /**
     * onChanged carries no range, so the whole data set is refreshed.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun onChanged(sender: ObservableList<T>) { adapter.notifyDataSetChanged() }

    override fun onItemRangeChanged(sender: ObservableList<T>, positionStart: Int, itemCount: Int) {
        adapter.notifyItemRangeChanged(positionStart, itemCount)
    }
    override fun onItemRangeInserted(sender: ObservableList<T>, positionStart: Int, itemCount: Int) {
        adapter.notifyItemRangeInserted(positionStart, itemCount)
    }
    /**
     * A move is reported as one notifyItemMoved from fromPosition to toPosition; itemCount is not
     * passed on.
     */
    override fun onItemRangeMoved(sender: ObservableList<T>, fromPosition: Int, toPosition: Int, itemCount: Int) {
        adapter.notifyItemMoved(fromPosition, toPosition)
    }
    override fun onItemRangeRemoved(sender: ObservableList<T>, positionStart: Int, itemCount: Int) {
        adapter.notifyItemRangeRemoved(positionStart, itemCount)
    }
}
