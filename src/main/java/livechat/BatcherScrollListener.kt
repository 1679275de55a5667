package livechat

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.growingio.android.sdk.autoburry.VdsAgent

/**
 * Ties the batcher's auto-follow and unread indicator to user scrolling.
 */
class BatcherScrollListener(private val batcher: MessageBatcher<*>) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        val calTime = System.currentTimeMillis()
        when (newState) {
            RecyclerView.SCROLL_STATE_DRAGGING -> batcher.apply {
                // A user drag stops auto-follow, so new messages raise the unread indicator
                // instead of pulling the list.
                autoScrolling = false
            }

            RecyclerView.SCROLL_STATE_IDLE -> batcher.apply {
                // Cleared on idle as well, so later inserts rely only on the at-bottom check.
                autoScrolling = false
                val canvasHeight = recyclerView.computeVerticalScrollExtent()
                // The indicator is hidden only when scrolling stops at the very bottom.
                if (recyclerView.computeVerticalScrollOffset() + canvasHeight >= recyclerView.computeVerticalScrollRange()) {
                    unreadIndicator?.let {
                        it.visibility = View.GONE
                        VdsAgent.onSetViewVisibility(it, View.GONE)
                    }
                }
            }
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
    }
}
