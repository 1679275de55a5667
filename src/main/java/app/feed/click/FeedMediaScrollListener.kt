/*
 * Reports media-card exposure on every scroll step while the card's theme is 1 or 7; scroll state
 * changes are ignored.
 */
package app.feed.click

import androidx.recyclerview.widget.RecyclerView
import com.normelix.gartalor.local.feed.item.view.FeedCardMediaView

internal class FeedMediaScrollListener(private val mediaView: FeedCardMediaView) :
    RecyclerView.OnScrollListener() {
    override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
        val theme = mediaView.theme
        if (theme == 1 || theme == 7) {
            mediaView.reportExpose()
        }
    }

    override fun onScrollStateChanged(rv: RecyclerView, newState: Int) {
    }

}
