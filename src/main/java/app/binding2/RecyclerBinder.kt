/*
 * Binds a list to a RecyclerView. The first call creates and attaches a FixedViewTypeHolder
 * adapter built with type. Later calls update the existing BindingListAdapter's items, resolver,
 * listener and payload. An adapter of any other class is left untouched.
 */
package app.binding2

import androidx.recyclerview.widget.RecyclerView

import app.click3.IndexedCallbackAdapter
import com.normelix.gartalor.local.topic.TopicFollowFragViewModel

@Suppress("UNCHECKED_CAST")
fun RecyclerView.bind(
    itemList: List<*>?,
    type: Int,
    listener: IndexedCallbackAdapter?,
    resolver: BindingListAdapter.ViewTypeResolver?,
    data: TopicFollowFragViewModel?
) {
    // type is used only when a new adapter is created; existing adapters keep their original one.
    when (val adapter = getAdapter()) {
        null -> (FixedViewTypeHolder(type) as BindingListAdapter<Any, *>).apply {
            updateItems(itemList as List<Any>?)
            this.listener = listener as BindingListAdapter.ItemListener<Any>?
            viewTypeResolver = resolver
            payload = data
            // RecyclerView rejects a stable-id change once the adapter has observers, so this must
            // run before setAdapter.
            setHasStableIds(true)
        }.also { setAdapter(it) }
        is BindingListAdapter<*, *> -> (adapter as BindingListAdapter<Any, *>).apply {
            updateItems(itemList as List<Any>?)
            viewTypeResolver = resolver
            this.listener = listener as BindingListAdapter.ItemListener<Any>?
            payload = data
        }
        else -> {}
    }
}
