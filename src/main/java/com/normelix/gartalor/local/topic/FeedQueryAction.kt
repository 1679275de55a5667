/*
 * Callback that follows the topic in value through the activity's view model.
 */
package com.normelix.gartalor.local.topic

class FeedQueryAction(private val activity: NewTopicFeedListActivity, private val value:String) :
    () -> Unit {
    override fun invoke() {

      activity.viewModel.followTopic(value)
    }

}
