/*
 * Applies a page of user results to the search view. On a refresh with results, the adapter's
 * items are replaced and the list is shown; if the page is null or empty, the empty view is shown
 * instead. A load-more page is appended, and an empty one leaves the current list as it is. The
 * loading flag is then cleared so that more pages can be requested.
 */
package com.normelix.gartalor.local.publish.search

import android.view.View
import app.mention2.PublishUserAdapter
import com.normelix.gartalor.ui.search.bean.PublishProfileInfoList

class SearchResultCallback(
    private val isRefresh: Boolean,
    private val view: NewPublishSearchUserView
) : Function1<PublishProfileInfoList, Unit> {

    override fun invoke(profileInfoList: PublishProfileInfoList) {
        val items = profileInfoList.lists
        if (items.isNullOrEmpty()) {
            if (isRefresh) {
                with(view) {//刷新
                    mSearchResult.visibility = View.GONE
                    mEmptyView?.visibility = View.VISIBLE
                }
            }//else 加载更多为空初次数据不为空,不提示
        } else {
            if (isRefresh) {
                with(view) {//刷新
                    mSearchResult.visibility = View.VISIBLE
                    mEmptyView?.visibility = View.GONE
                    (adapter as PublishUserAdapter).setItems(profileInfoList)
                }
            } else {//加载更多
                view.run {
                    (adapter as PublishUserAdapter).appendItems(profileInfoList)
                }
            }
        }

        with(view) {
            mSearchResult.isLoading = false
        }
    }
}
