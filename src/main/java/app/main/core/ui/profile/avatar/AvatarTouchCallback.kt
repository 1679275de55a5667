package app.main.core.ui.profile.avatar

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.mm.recorduisdk.base.cement.CementAdapter
import com.mm.recorduisdk.base.cement.CementItem
import com.normelix.gartalor.ui.profile.avatar.AvatarEditeActivity

/**
 * Drag to reorder on the avatar wall (a long press picks a cell up; no swipe): each step moves
 * the item in the wall's list and in the adapter's rows, and tells [moveListener].
 */
class AvatarTouchCallback(
    val activity: AvatarEditeActivity,
    val adapter: CementAdapter,
    val list: MutableList<CementItem<*>>
) : ItemTouchHelper.Callback() {

    var moveListener: ((Int, Int) -> Unit)? = null

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
        makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT, 0)

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        val from = viewHolder.adapterPosition
        val to = target.adapterPosition
        if (from !in adapter.models.indices || to !in adapter.models.indices) {
            return false
        }
        if (from in list.indices && to in list.indices) {
            list.add(to, list.removeAt(from))
        }
        adapter.models.add(to, adapter.models.removeAt(from))
        adapter.notifyItemMoved(from, to)
        moveListener?.invoke(from, to)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }
}
