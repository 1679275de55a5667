/*
 * Requests the next page for a LoadMoreRecyclerView when a scroll toward its end brings the last
 * items within visibleThreshold. onScrolled filters by scroll direction, computes shouldLoadMore
 * with the layout manager selected by layoutType, then calls loadMoreListener.loadMore when
 * loading is enabled, none is in progress, and headerView and footerView are both null.
 */
package app.recycler.visibility

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.google.android.flexbox.FlexboxLayoutManager
import com.normelix.gartalor.view.recycler.LoadMoreRecyclerView

/**
 * 滑动到列表末尾附近时触发LoadMoreRecyclerView的loadMore
 */
class LoadMoreScrollListener(val recyclerView: LoadMoreRecyclerView) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        // Only scrolls toward the end count: a positive delta normally, a negative one when
        // reverse is set; a zero delta returns in both cases, so it never triggers.
        val delta = if (this.recyclerView.isHorizontal) dx else dy
        if ((delta <= 0 && !this.recyclerView.reverse) ||
                (delta >= 0 && this.recyclerView.reverse)) {
            return
        }

        // 是否滑动到需要加载更多的位置
        val shouldLoadMore: Boolean
        if (this.recyclerView.layoutType == 2) { // StaggeredGridLayoutManager
            val count = this.recyclerView.layoutManager!!.itemCount
            val layoutManager = this.recyclerView.layoutManager as StaggeredGridLayoutManager?
            val lastPositions: IntArray? = layoutManager?.findLastVisibleItemPositions(null)
            // Fires when some span's last visible position reaches count - 1 -
            // visibleThreshold. For example, count 20 and threshold 3 trigger once any span's
            // last visible position is 16 or more.
            shouldLoadMore = (lastPositions != null && lastPositions.isNotEmpty()
                    && lastPositions.any { it >= count - 1 - this.recyclerView.visibleThreshold })
            
        } else {
            // childCount is the number of attached children. The check below means, for example,
            // that with 50 items, 10 children and threshold 5, loading fires once the first
            // visible position is 35 or more.
            val visibleItemCount = this.recyclerView.layoutManager!!.childCount
            val totalItemCount = this.recyclerView.layoutManager!!.itemCount
            val firstVisibleItem = when (this.recyclerView.layoutType) {
                0 -> { // LinearLayoutManager
                    val layoutManager = this.recyclerView.layoutManager as LinearLayoutManager?
                    layoutManager?.findFirstVisibleItemPosition() ?: 0
                }
                1 -> { // GridLayoutManager
                    val layoutManager = this.recyclerView.layoutManager as GridLayoutManager?
                    layoutManager?.findFirstVisibleItemPosition() ?: 0
                }
                3 -> { // FlexboxLayoutManager
                    val layoutManager = this.recyclerView.layoutManager as FlexboxLayoutManager?
                    layoutManager?.findFirstVisibleItemPosition() ?: 0
                }
                else -> {
                    // Unknown layout types use 0 as the first visible position.
                    0
                }
            }
            shouldLoadMore = (totalItemCount - visibleItemCount <= firstVisibleItem + this.recyclerView.visibleThreshold)
        }

        if (this.recyclerView.loadMoreEnabled && !this.recyclerView.isLoading && this.recyclerView.headerView == null &&
                this.recyclerView.footerView == null && shouldLoadMore) {
            val loadMoreListener = this.recyclerView.loadMoreListener
            if (loadMoreListener != null) {
                // isLoading is set before the callback, so later scroll events request no further
                // page until isLoading is cleared again.
                this.recyclerView.isLoading = true
                loadMoreListener.loadMore()
            }
        }
    }
}
