/*
 * Callback that unfollows the topic in value through the activity's view model.
 */
package com.normelix.gartalor.local.topic

class FeedRemoveAction(private val activity: NewTopicFeedListActivity,private val value:String) :
    () -> Unit {
    override fun invoke() {

        activity.viewModel.unFollowTopic(value)
    }

}
