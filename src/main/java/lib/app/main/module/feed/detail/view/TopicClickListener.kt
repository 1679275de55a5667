/*
 * A click listener that opens a topic's feed list.
 */
package lib.app.main.module.feed.detail.view

import android.view.View
import com.normelix.gartalor.local.feed.detail.view.PollFeedDetailMultipleChoiceView
import com.normelix.gartalor.local.topic.NewTopicFeedListActivity

/** The poll's topic tag: opens that topic's feed list. */
class TopicClickListener(private val pollView: PollFeedDetailMultipleChoiceView, private val topicId: String) :
    View.OnClickListener {

    override fun onClick(v: View) {
        // Uses the tapped view's context, and reads the poll view's from value at tap time rather
        // than when the listener was made.
        NewTopicFeedListActivity.Launcher.start(v.context, topicId, pollView.from)
    }
}
