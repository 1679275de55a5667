/*
 * Opens a tapped hot topic from the search history screen. It logs the click with the topic id and
 * the search source string, then starts the topic feed activity for that id. Nothing happens once
 * the fragment has no context.
 */
package app.search

import com.normelix.gartalor.R
import com.normelix.gartalor.local.topic.NewTopicFeedListActivity
import com.normelix.gartalor.ui.search.bean.SearchTopic
import com.normelix.gartalor.ui.search.fragment.SearchHistoryFragment
import analytics.Analytics

class TopicClickHandler(private val fragment: SearchHistoryFragment) : (SearchTopic.SearchTopicItem) -> Unit {
    override fun invoke(item: SearchTopic.SearchTopicItem) {
        val curContext = fragment.context
        if (curContext != null) {
            // For logging only, a null id becomes an empty string.
            val id = item.topicId ?: ""
            Analytics.trackTopicClick(id, curContext.getString(R.string.topic_trace_from_search))
            // A null topicId is still logged but opens no screen.
            item.topicId?.also {
                NewTopicFeedListActivity.Launcher.start(
                    curContext,
                    it,
                    "搜索-热点话题"
                )
            }
        }
    }
}
