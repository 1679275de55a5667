package app.topic

import com.normelix.gartalor.local.topic.TopicSearchResultFragment

class DisableRefreshAction(private val fragment: TopicSearchResultFragment) : () -> Unit {
    override fun invoke() {
        // Does nothing while refreshLayout is null.
        fragment.refreshLayout?.setEnableRefresh(false)
    }
}
