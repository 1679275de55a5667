package app.search

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.normelix.gartalor.ui.search.fragment.SearchUserResultFragment

/**
 * The user tab's list: asks for the next page once the last row is in view, as the topic tab's
 * TopicScrollListener does, and shows the cover while the list is scrolled away from its top.
 */
class UserScrollListener(private val fragment: SearchUserResultFragment) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        if (layoutManager.findLastVisibleItemPosition() == layoutManager.itemCount - 1) {
            val keyword = fragment.searchKeyword
            if (!fragment.hasMoreFlag && keyword != null) {
                fragment.loadUserList(keyword)
            }
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        fragment.listCover?.visibility = if (recyclerView.computeVerticalScrollOffset() > 0) View.VISIBLE else View.GONE
    }
}
