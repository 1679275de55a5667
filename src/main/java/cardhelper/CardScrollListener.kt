package cardhelper

import androidx.recyclerview.widget.RecyclerView
import app.scroll.ScrollTopController

/**
 * Clears the list's pending title tap when the user starts dragging it, so a tap before the drag
 * and one after it do not count as the double tap that scrolls the list back to its top.
 */
class CardScrollListener(private val controller: ScrollTopController) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            controller.reset()
        }
    }
}
