/*
 * Opens the topic list screen through the fragment's result launcher, using the topic view's
 * context; nothing launches while the launcher is null.
 */
package com.normelix.gartalor.local.publish.fragment

import android.content.Intent
import com.normelix.gartalor.local.topic.TopicListActivity

class OpenTopicListAction(private val fragment: BasePublishFragment) : Function0<Unit> {

    override fun invoke() {
        fragment.activityResultLauncher?.launch(
                Intent(
                        fragment.viewBinding.topicView.context,
                        TopicListActivity::class.java
                )
        )
    }
}
