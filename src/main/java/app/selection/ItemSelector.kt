package app.selection

/**
 * Keeps which item of a list is selected. An [ItemHolder] carries one item and its index until
 * [select] runs (posted as a dispatch task).
 */
open class ItemSelector {
    class ItemHolder(@JvmField val index: Int, @JvmField val item: Any?) {
        /** The selector [handle] selects on, when the holder is handed on without it. */
        @JvmField
        var selector: ItemSelector? = null

        fun handle() {
            selector?.select(index, item)
        }
    }

    var selectedIndex = -1
        private set
    var selectedItem: Any? = null
        private set

    open fun select(index: Int, item: Any?) {
        selectedIndex = index
        selectedItem = item
    }
}
