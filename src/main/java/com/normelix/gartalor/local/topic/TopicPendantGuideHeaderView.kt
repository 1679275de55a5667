/*
 * A ConstraintLayout that inflates layout_topic_detail_get_pendant into itself when created, using
 * a NewTopicFeedListActivity as its context.
 */
package com.normelix.gartalor.local.topic

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.normelix.gartalor.R

class TopicPendantGuideHeaderView(activity: NewTopicFeedListActivity) :
    ConstraintLayout(activity) {

    init {
        View.inflate(context, R.layout.layout_topic_detail_get_pendant, this)
    }
}
