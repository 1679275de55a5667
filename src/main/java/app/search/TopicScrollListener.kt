/*
 * Drives paging and the cover view for the topic result list. Whenever the scroll state changes
 * while the last item is visible, it may ask the fragment for the next page. Every scroll adds dy
 * to a running distance on the fragment, which shows the cover only while the total is positive.
 */
package app.search

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.normelix.gartalor.ui.search.fragment.SearchTopicResultFragment

class TopicScrollListener(private val fragment: SearchTopicResultFragment) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        val layoutManager = recyclerView.layoutManager
        // The cast throws if the list is given a layout manager that is not a LinearLayoutManager.
        val linearLayoutManager = layoutManager as LinearLayoutManager
        // 屏幕中最后一个可见子项的position
        val lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition()
        // 当前RecyclerView的所有子项个数
        val rvTotalItemCount = linearLayoutManager.itemCount
        // 当前页面最后一个Item是总条目的最后一个Item时，请求下一页
        if (lastVisiblePosition == rvTotalItemCount - 1) {
            // Loads only while hasMoreFlag is false and a keyword is set, passing true as the
            // second argument.
            if (!fragment.hasMoreFlag && fragment.searchKeyword != null) {
                fragment.loadTopicList(fragment.searchKeyword!!, true)
            }
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // Upward scrolls give a negative dy, so scrolling back lowers the sum to 0 and hides the
        // cover.
        fragment.scrollDistance += dy
        fragment.listCover?.visibility = if (fragment.scrollDistance > 0) View.VISIBLE else View.GONE
    }
}
