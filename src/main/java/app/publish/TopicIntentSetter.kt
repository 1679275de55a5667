/*
 * Fills an Intent with theme 0, an empty `feedId` and `from_topic_detail` set to true, and adds
 * the topic when one was given.
 */
package app.publish

import android.content.Intent
import com.normelix.gartalor.local.bean.TopicInfo

class TopicIntentSetter(private val topic: TopicInfo?) : (Intent) -> Unit {

    override fun invoke(intent: Intent) {
        intent.putExtra("theme", theme)
                .putExtra("feedId", feedId)
                .putExtra("from_topic_detail", fromTopicDetail)
        // A null topic leaves the Intent without any "topic" extra.
        if (topic != null) {
            intent.putExtra("topic", topic)
        }
    }

    private val theme = 0
    private val feedId = ""
    private val fromTopicDetail = true
}
