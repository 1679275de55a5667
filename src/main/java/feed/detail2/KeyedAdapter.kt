package feed.detail2

import app.ui.list2.BaseItemModel
import app.ui.list2.BaseListAdapter

/**
 * Keeps keyedItems and itemsById keyed by each model's id, so models can be added at most once.
 */
abstract class KeyedAdapter<T> : BaseListAdapter<BaseItemModel>() {

    val keyedItems: KeyedList<Long, BaseItemModel> = KeyedList()
    val itemsById: KeyedList<Long, BaseItemModel> = KeyedList()
    val buffered = ArrayList<BaseItemModel>()
    var hasPending=false
    var pendingItem: BaseItemModel?=null
    val removedModels = RemovedModels()

    /**
     * Duplicate ids are ignored. The model is added to the adapter before it is recorded in
     * itemsById.
     */
    fun addItemOnce(item: BaseItemModel) {
        val id = item.id
        if (itemsById.isKeyPresent(id)) {
            return
        }
        addItem(itemCount, item)
        itemsById.putIfAbsent(id, item)
    }

    /**
     * The pending item appears only when buffered is empty: it is appended if missing, otherwise
     * refreshed. While buffered has entries it is removed.
     */
    fun refreshPendingItem() {
        if (buffered.isEmpty()) {
            if (pendingItem != null) {
                if (items.indexOf(pendingItem)<0){
                    // The insert position is the key count of items, not the adapter's itemCount.
                    val index = keyedItems.keys.size
                    addItem(index, pendingItem!!)
                }else{
                    notifyItemChanged(items.indexOf(pendingItem))
                }
            }
        }else{
            removeItem(pendingItem)
        }
    }

    /** Inserts the model at index of the shown rows. */
    fun addItem(index: Int, item: BaseItemModel) {
        items.add(index, item)
        notifyItemInserted(index)
    }

    /** Removes the model from the shown rows; a model not shown (or null) is ignored. */
    fun removeItem(item: BaseItemModel?) {
        val index = items.indexOf(item)
        if (index >= 0) {
            items.removeAt(index)
            notifyItemRemoved(index)
        }
    }

    /** Redraws the footer rows (those in itemsById) where they are shown. */
    fun updateFooter() {
        for (footer in itemsById) {
            val index = items.indexOf(footer)
            if (index >= 0) notifyItemChanged(index)
        }
    }

    /** Models marked for removal, by id; the presenter takes them out of the list. */
    class RemovedModels {
        val idSet: MutableSet<Long> = LinkedHashSet()
        val modelMap: MutableMap<Long, BaseItemModel> = HashMap()

        fun contains(id: Long): Boolean = idSet.contains(id)

        /** A copy in marking order, safe to walk while entries are removed. */
        @Synchronized
        fun snapshot(): List<BaseItemModel> = idSet.mapNotNull { modelMap[it] }
    }

    inner class KeyedList<K, V : Any> : Iterable<V> {
        /**
         * map holds the values and keys holds their order; both must hold the same keys.
         */
        val map: MutableMap<Long?, V> = LinkedHashMap()
        val keys: MutableList<Long?> = ArrayList()
        fun isKeyPresent(key: Long?): Boolean {
            val inMap = map.containsKey(key)
            val inKeys = keys.contains(key)
            // map and key list must agree
            if (inMap xor inKeys) {
                throw IllegalStateException("inconsistent key=$key")
            }
            return inMap and inKeys
        }

        /**
         * Only this method is synchronized; reads and iteration are not.
         */
        @Synchronized
        fun putIfAbsent(key: Long?, item: V) {
            if (!isKeyPresent(key)) {
                map[key] = item
                keys.add(key)
            }
        }

        fun values(): Collection<V> {
            val list: MutableList<V> = ArrayList()
            for (key in keys) {
                // value can be null when absent
                val v = map[key]
                if (v != null) {
                    list.add(v)
                }
            }
            return list
        }

        override fun iterator(): Iterator<V> {
            return object : Iterator<V> {
                private var index = 0
                override fun hasNext(): Boolean {
                    return index < keys.size
                }

                override fun next(): V {
                    if (!hasNext()) throw NoSuchElementException()
                    // Unlike values(), which skips keys without an entry, this throws on them.
                    return map[keys[index++]]!!
                }
            }
        }
    }
}
