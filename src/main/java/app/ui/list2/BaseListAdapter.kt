package app.ui.list2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView adapter over item models. Each model names the layout it inflates (which is also its
 * view type), the factory that wraps the inflated view in its holder, and how it binds to it.
 */
abstract class BaseListAdapter<T : BaseItemModel> : RecyclerView.Adapter<ItemViewHolder>() {
    val items: MutableList<T> = ArrayList()

    /** Replaces all rows with the given models, skipping null entries. */
    fun setItems(models: List<T?>) {
        items.clear()
        models.filterNotNullTo(items)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = items[position].getLayoutId()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        // The first model with this layout supplies the holder factory for the view type.
        val model = items.first { it.getLayoutId() == viewType }
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return model.getFactory().create(view)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val model = items[position]
        holder.item = model
        model.bind(holder)
    }

    override fun onViewAttachedToWindow(holder: ItemViewHolder) {
        holder.item?.onAttach(holder)
    }

    override fun onViewDetachedFromWindow(holder: ItemViewHolder) {
        holder.item?.onDetach(holder)
    }
}
