/*
 * Callback that only switches the content result fragment to its no-data state.
 */
package app.search

import com.normelix.gartalor.ui.search.fragment.SearchContentResultFragment

class ContentRefreshAction(private val fragment: SearchContentResultFragment) : () -> Unit {
    override fun invoke() {
        fragment.showNoData()
    }
}
