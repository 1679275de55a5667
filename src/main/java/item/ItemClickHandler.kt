package item

/**
 * A tap on a list item, handed on to the list's owner.
 */
class ItemClickHandler(val owner: Owner) {
    interface Owner {
        fun onItemClicked()
    }
}
