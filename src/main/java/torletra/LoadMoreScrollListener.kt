/*
 * Requests the next favorites page when the list is scrolled to its last item.
 */
package torletra

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.normelix.gartalor.ui.torletra.TorleTraFavoritesListAct
import app.dispatch4.ActionRunnable

class LoadMoreScrollListener(
    private val activity: TorleTraFavoritesListAct,
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // Lists without a LinearLayoutManager never trigger paging.
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val lastVisible = layoutManager.findLastVisibleItemPosition()
        val itemCount = layoutManager.itemCount
        // All four conditions must hold. In an empty list findLastVisibleItemPosition gives -1 and
        // -1 >= -1 passes, so itemCount > 0 is what blocks that case.
        if (lastVisible >= itemCount - 1 &&
            activity.firstPage &&
            !activity.loading &&
            itemCount > 0
        ) {
            // Set before posting so later scroll events of the same gesture queue no duplicate
            // request. FavoritesListLoaded or FavoritesListFailed clears it.
            activity.loading = true
            recyclerView.post(ActionRunnable(15, activity))
        }
    }
}
