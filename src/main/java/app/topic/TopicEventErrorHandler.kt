/*
 * On any ApiException, posts a TopicEvent with the third flag set to true, page type 0 and no
 * list, and uses none of the exception's details.
 */
package app.topic

import com.normelix.gartalor.local.bean.TopicEvent
import com.normelix.gartalor.local.topic.TopicFollowFragViewModel
import com.normelix.gartalor.net.ApiException

class TopicEventErrorHandler(private val viewModel: TopicFollowFragViewModel) : (ApiException) -> Unit {
    override fun invoke(error: ApiException) {
        viewModel.eventLiveData.postValue(TopicEvent(false, false, true, 0, null))
    }
}
