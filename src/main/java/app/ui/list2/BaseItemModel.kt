package app.ui.list2

import java.util.concurrent.atomic.AtomicLong

/**
 * One row of an item list: the layout it inflates, the factory that wraps the inflated view in its holder, and
 * how it binds its data to that holder.
 */
abstract class BaseItemModel {
    /** The row's identity in keyed adapters: unique per model unless the model sets its own. */
    var id: Long = nextId.decrementAndGet()

    abstract fun getLayoutId(): Int

    abstract fun getFactory(): ViewHolderFactory<out ItemViewHolder>

    abstract fun bind(holder: ItemViewHolder)

    /** The row's view was attached to the window; a model that listens for events starts here. */
    open fun onAttach(holder: ItemViewHolder) {
    }

    /** The row's view left the window; what onAttach started stops here. */
    open fun onDetach(holder: ItemViewHolder) {
    }

    companion object {
        private val nextId = AtomicLong()
    }
}
