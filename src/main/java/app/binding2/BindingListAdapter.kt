/*
 * Shows a list in a RecyclerView by inflating a data-binding layout per row and binding the item,
 * a shared payload and the position into it. updateItems swaps the list. For an ObservableList it
 * registers a ListChangeCallback, so element changes become fine-grained notifications; any other
 * list just triggers a full refresh. Layouts come from an optional ViewTypeResolver, falling back
 * to getDefaultLayoutId. Row clicks are wired only if a listener exists when the holder is
 * created.
 */
package app.binding2

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableList
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

abstract class BindingListAdapter<T : Any, BINDING : ViewDataBinding> :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var items: List<T>? = null
    var listObserver: ListChangeCallback<T>? = null
    var viewTypeResolver: ViewTypeResolver? = null
    var payload: Any? = null
    /**
     * ItemListener declares no members. BindingClickListener casts it to IndexedCallbackAdapter to
     * deliver clicks.
     */
    var listener: ItemListener<T>? = null

    interface ItemListener<T : Any>

    /**
     * Supplies the layout whenever no viewTypeResolver is set.
     */
    abstract fun getDefaultLayoutId(): Int

    @Suppress("UNCHECKED_CAST")
    @SuppressLint("NotifyDataSetChanged")
    fun updateItems(value: List<T>?) {
        val old = items
        items = value
        if (value is ObservableList<*>) {
            // If an observer exists and the new list equals the old one, nothing is unregistered
            // or notified.
            if (listObserver == null || old != value) {
                (old as? ObservableList<T>)?.removeOnListChangedCallback(listObserver)
                listObserver = ListChangeCallback(this)
                // The full refresh runs before the new observer is attached, so the refresh
                // reflects the list as a whole.
                notifyDataSetChanged()
                (value as? ObservableList<T>)?.addOnListChangedCallback(listObserver)
            }
        } else {
            (old as? ObservableList<T>)?.removeOnListChangedCallback(listObserver)
            listObserver = null
            notifyDataSetChanged()
        }
    }

    override fun getItemCount() = items?.size ?: 0

    /**
     * Ids are positions, so with stable ids a row's id changes whenever items shift.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    /**
     * Without a resolver every position gets the default type. A resolver receives null for
     * positions outside the list.
     */
    override fun getItemViewType(position: Int) =
        viewTypeResolver?.getItemType(items?.getOrNull(position)) ?: super.getItemViewType(position)

    final override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val binding = (holder as BindingViewHolder<*, *>).binding
        // data-binding variable ids for the item, the shared payload and the position
        binding.setVariable(30, items?.getOrNull(position))
        binding.setVariable(24, payload)
        binding.setVariable(34, position)
    }

    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The viewType produced by getItemViewType selects the layout here, so resolver types and
        // layouts must correspond.
        val layoutId = viewTypeResolver?.getLayoutRes(viewType) ?: getDefaultLayoutId()
        val binding =
            DataBindingUtil.inflate<BINDING>(LayoutInflater.from(parent.context), layoutId, parent, false)
        return BindingViewHolder<T, BINDING>(binding).also { holder ->
            listener?.let { binding.root.setOnClickListener(BindingClickListener(0, holder, this)) }
        }
    }

    interface ViewTypeResolver {
        fun getItemType(item: Any?): Int
        fun getLayoutRes(type: Int): Int
    }
}
