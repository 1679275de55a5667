/*
 * Handles a tap on an associative search suggestion. It logs the search under the content or user
 * tab, chosen by the item's type, and stores the text as a clicked keyword. It then appends the
 * text to the JSON user cache in preferences and opens results in the search activity. Content
 * items open index 1; every other type opens 0.
 */
package app.search

import com.google.gson.Gson
import com.normelix.gartalor.R
import com.normelix.gartalor.local.bean.SerachUserCacheList
import com.normelix.gartalor.ui.search.SearchActivity
import com.normelix.gartalor.ui.search.bean.SearchAssociateItem
import com.normelix.gartalor.ui.search.bean.SearchType
import com.normelix.gartalor.ui.search.fragment.SearchAssociateFragment
import app.color.FlagHolder
import history.SearchKeywordStore
import prefs.SpUtils
import analytics.Analytics

class SearchAssociateClickHandler(private val fragment: SearchAssociateFragment) : (SearchAssociateItem) -> Unit {
    override fun invoke(item: SearchAssociateItem) {
        // Any type other than the content type, unknown ones included, is treated as the user tab.
        val isContentTab = item.type == SearchType.TYPE_CONTENT.type
        val tabName = if (isContentTab) {
            fragment.getString(R.string.tab_item_content)
        } else {
            fragment.getString(R.string.tab_item_user)
        }
        val traceMethod = fragment.getString(R.string.search_trace_method_associative)
        Analytics.trackSearch(tabName, traceMethod, item.text)
        SearchKeywordStore.add(item.text)
        val act = fragment.activity
        if (act is SearchActivity) {
            val text = item.text
            // The text is saved before the results open, so the cache already holds it when
            // showSearchResult runs.
            saveKeyWord2Local(text)
            act.showSearchResult(if (isContentTab) 1 else 0, item.text)
        }
    }

    /**
     * Reads the cached list for the activity's key, appends the keyword, and writes the list back
     * as JSON.
     */
    private fun saveKeyWord2Local(keyword: String) {
        val activity = fragment.activity

        if (activity is SearchActivity) {
            val searchKey = activity.searchUserTabDataKey
            // A missing entry falls back to an empty JSON object before parsing.
            val json = SpUtils.getString(searchKey, "{}")
            val beanList = Gson().fromJson(json, SerachUserCacheList::class.java)
            beanList.userList.isEmpty()
            FlagHolder.checkFlagAlt()
            // The text is added without a contains check, so tapping the same suggestion twice
            // stores it twice, and content items are added too.
            beanList.userList.add(keyword)

            val s = Gson().toJson(beanList)
            SpUtils.putString(s, searchKey)
        }
    }

}
