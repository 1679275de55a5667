/*
 * Marks search result tab titles as selected or unselected, and logs a search event for each
 * counted selection. Each logged event carries the tab's name, the tab trace method and the
 * keyword from the fragment's arguments.
 */
package app.search

import com.google.android.material.tabs.TabLayout
import com.normelix.gartalor.R
import com.normelix.gartalor.ui.search.fragment.SearchResultFragment
import analytics.Analytics

class TabSelectionListener(private val fragment: SearchResultFragment) : TabLayout.OnTabSelectedListener {
    override fun onTabReselected(tab: TabLayout.Tab?) {
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        SearchResultFragment.applyTabTitleStyle(tab, true)
        // When the initial tab is not 0, the first selection seen while firstShow is set only
        // clears the flag and logs nothing. Later selections are logged.
        if (fragment.initialTab != 0 && fragment.firstShow) {
            fragment.firstShow = false
            return
        }

        // A null tab counts as position 0, and every position above 1 is named as a topic.
        val name: String = when (tab?.position ?: 0) {
            0 -> fragment.getString(R.string.tab_item_user)
            1 -> fragment.getString(R.string.tab_item_content)
            else -> fragment.getString(R.string.str_topic)
        }

        val traceMethod = fragment.getString(R.string.search_trace_method_tab)
        val keyword = fragment.arguments?.getString("search_key_word") ?: ""

        Analytics.trackSearch(name, traceMethod, keyword)
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        SearchResultFragment.applyTabTitleStyle(tab, false)
    }
}
