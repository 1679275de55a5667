/*
 * Drives swipe and drag for rows of an EditProcess adapter under ItemTouchHelper. Each holder's
 * data decides the movement flags. A swipe moves only the child tagged "swipe" rather than the
 * whole row, and clearView puts that child back once the gesture ends. removeItemFromAdapter is a
 * separate helper that drops an entry from the adapter's headers and notifies the removal.
 */
package app.swipe

import android.graphics.Canvas
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import report.EditProcess
import item.Draggable
import item.Sized

internal class SwipeCallback : ItemTouchHelper.Callback() {
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder?, direction: Int) {
    }

    override fun getMovementFlags(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder
    ): Int {
        // Holders that are not EditProcess.ItemHolder, or whose data is neither Draggable nor
        // Sized, get zero flags and cannot be dragged or swiped.
        var dragFlags = 0
        var swipeFlags = 0
        if (viewHolder is EditProcess.ItemHolder) {
            val data = viewHolder._data
            if (data is Draggable) {
                dragFlags = (data as Draggable).getDragFlags()
            }
            if (data is Sized) {
                swipeFlags = (data as Sized).getSize()
            }
        }
        return ItemTouchHelper.Callback.makeMovementFlags(dragFlags, swipeFlags)
    }


    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        // While swiping, only the tagged child is shifted by dX and the default drawing is
        // skipped, so the rest of the row stays in place. Rows without that tag fall back to the
        // default translation.
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            val swipeView = viewHolder.itemView.findViewWithTag<View>("swipe")
            if (swipeView != null) {
                swipeView.translationX = dX
                return
            }

        }
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }


    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        // Runs after super, so the tagged child's offset returns to 0 even when a swipe ends part
        // way.
        val swipeView = viewHolder.itemView.findViewWithTag<View>("swipe")
        if (swipeView != null) {
            swipeView.translationX = 0f
        }
    }

    override fun getSwipeThreshold(viewHolder: RecyclerView.ViewHolder): Float {
        // With 1f the row must travel its full width before the swipe counts.
        return 1f
    }

    override fun onMove(
        recyclerView: RecyclerView,
        source: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        // Throws NullPointerException when the adapter is not EditProcess. Otherwise it returns
        // false, so ItemTouchHelper does not treat the drag as a completed move.
        recyclerView.adapter as? EditProcess?
            ?: throw NullPointerException("RecyclerView without BindingAdapter")
        recyclerView.getChildLayoutPosition(source.itemView)
        recyclerView.getChildLayoutPosition(target.itemView)
        return false
    }

    internal fun removeItemFromAdapter(viewHolder: RecyclerView.ViewHolder) {

        // Does nothing unless the holder is bound to an EditProcess and its layout position is
        // below itemCount.
        val adapter = viewHolder.bindingAdapter as? EditProcess ?: return
        val pos = viewHolder.layoutPosition
        if (pos < adapter.itemCount) {
            // the position itself is looked up and removed as an entry of the headers
            if (adapter.itemCount != 0 && adapter.headers.contains(pos)) {
                val index = adapter.headers.indexOf(pos)
                (adapter.headers as MutableList<Any?>).remove(pos)
                adapter.notifyItemRemoved(index)
            }
        }
    }
}
