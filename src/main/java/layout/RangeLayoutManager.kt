package layout

/**
 * A layout manager that reports the adapter positions it shows as [first, last] (NO_POSITION
 * when nothing is laid out), for the ones the exposure helper does not know by type.
 */
interface RangeLayoutManager {

    fun visibleRange(): IntArray

    fun completelyVisibleRange(): IntArray
}
