/*
 * When a topic is picked, records a topic-click event labelled with the search string resource. It
 * then opens NewTopicFeedListActivity with topicId and topicSource as "from_key". A null topic
 * does nothing.
 */
package app.topic

import android.content.Intent
import analytics.Analytics
import com.normelix.gartalor.R
import com.normelix.gartalor.local.bean.TopicInfo
import com.normelix.gartalor.local.topic.NewTopicFeedListActivity
import com.normelix.gartalor.local.topic.TopicSearchActivity

class TopicSelectAction(private val activity: TopicSearchActivity) : (TopicInfo?) -> Unit {
    override fun invoke(topic: TopicInfo?) {
        topic?.run {
            Analytics.trackTopicClick(topicId, activity.getString(R.string.str_topic_search))

            val from = activity.topicSource
            // The launch is skipped when the activity itself is a NewTopicFeedListActivity.
            if ((activity as Any) !is NewTopicFeedListActivity) {
                val intent = Intent(activity, NewTopicFeedListActivity::class.java)
                intent.putExtra("topicId", topicId)
                intent.putExtra("from_key", from)
                activity.startActivity(intent)
            }
        }

    }
}
