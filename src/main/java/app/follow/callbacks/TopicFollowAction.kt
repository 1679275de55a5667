/*
 * Unfollows the button's topic through its view model. The result callback applies the returned
 * followStatus, notifies the unfollow listener and shows a fixed toast. It also sets the cached
 * topic's followStatus to 0; nothing runs if the view model is null.
 */
package app.follow.callbacks

import com.normelix.gartalor.local.view.TopicFollowButton
import app.toast.ToastUtil

class TopicFollowAction(private val button: TopicFollowButton) : () -> Unit {
    override fun invoke() {
        button.topicFollowViewModel?.unFollowTopicWithCallback(button.topicId) { result ->
            val relation = result.followStatus
            button.setRelation(relation)
            button.onUnfollowSuccessListener?.invoke(result)
            ToastUtil.showMessage(0, "已取消关注")
            // Writing 0 keeps the held topic object in step with the button; a null topic is
            // skipped.
            button.topic?.followStatus = 0
        }
    }
}
