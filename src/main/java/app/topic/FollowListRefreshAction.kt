/*
 * Calls viewModel.loadData(categoryCode, 0, true) on the fragment, and does nothing while
 * viewModel is null.
 */
package app.topic

import com.normelix.gartalor.local.topic.TopicFollowListFragment

class FollowListRefreshAction(private val fragment: TopicFollowListFragment) : () -> Unit {
    override fun invoke() {
        fragment.viewModel?.loadData(fragment.categoryCode, 0, true)
    }
}
