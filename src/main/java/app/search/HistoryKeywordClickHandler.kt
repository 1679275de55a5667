/*
 * Handles a tap on a search history keyword. It logs the search with the content tab name and the
 * history trace method, stores the keyword, and opens results in the search activity. It passes 1
 * when the keyword is already in the cached userList read from preferences, else 0.
 */
package app.search

import com.google.gson.Gson
import com.normelix.gartalor.R
import com.normelix.gartalor.local.bean.SerachUserCacheList
import com.normelix.gartalor.ui.search.SearchActivity
import com.normelix.gartalor.ui.search.fragment.SearchHistoryFragment
import history.SearchKeywordStore
import prefs.SpUtils
import analytics.Analytics

class HistoryKeywordClickHandler(private val fragment: SearchHistoryFragment) : (String) -> Unit {
    override fun invoke(keyword: String) {
        val tabName = fragment.getString(R.string.tab_item_content)
        val traceMethod = fragment.getString(R.string.search_trace_method_history)
        Analytics.trackSearch(tabName, traceMethod, keyword)

        // 写入点击过的关键词
        SearchKeywordStore.add(keyword)
        // Without an attached activity, the keyword is still logged and stored, but no results
        // open.
        val activity = fragment.activity ?: return

        if (activity is SearchActivity) {
            // A missing preference falls back to an empty JSON object before parsing.
            val json = SpUtils.getString(activity.searchUserTabDataKey, "{}")
            val beanList = Gson().fromJson(json, SerachUserCacheList::class.java)
            activity.showSearchResult(if (beanList.userList.contains(keyword)) 1 else 0, keyword)
        }
    }
}
