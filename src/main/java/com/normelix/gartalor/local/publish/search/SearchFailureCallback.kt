/*
 * Handles a search that found nothing. On a refresh it swaps the list for the empty view, and in
 * every case it clears the list's loading flag.
 */
package com.normelix.gartalor.local.publish.search

import android.view.View

internal class SearchFailureCallback(
    private val isRefresh: Boolean,
    private val view: NewPublishSearchUserView
) : Function0<Unit> {

    override fun invoke() {
        if (isRefresh) {//刷新
            with(view) {
                mSearchResult.visibility = View.GONE
                mEmptyView?.visibility = View.VISIBLE
            }
        }
        with(view) { mSearchResult.isLoading = false }
    }
}
