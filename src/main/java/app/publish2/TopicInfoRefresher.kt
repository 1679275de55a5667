/*
 * Ignores the received topic, even null, and only re-evaluates the submit state.
 */
package app.publish2

import com.normelix.gartalor.local.bean.TopicInfo

class TopicInfoRefresher(
    private val stateController: PublishStateController,
) : Function1<TopicInfo?, Unit> {
    override fun invoke(topicInfo: TopicInfo?) {
        stateController.refreshSubmitState()
    }
}
