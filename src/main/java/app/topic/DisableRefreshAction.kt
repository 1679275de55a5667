package app.topic

import com.normelix.gartalor.local.topic.TopicSearchResultFragment

class DisableRefreshAction(private val fragment: TopicSearchResultFragment) : () -> Unit {
    override fun invoke() {
        // Passes false to k; does nothing while refreshLayout is null.
        fragment.refreshLayout?.k(false)
    }
}
