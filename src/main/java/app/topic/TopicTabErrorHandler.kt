/*
 * Wraps an ApiException in a new ResponseEvent and posts it to the topic tab list LiveData, so
 * observers receive the error instead of data, then logs the error code and message.
 */
package app.topic

import com.galravan.mdlog.MDLog
import com.normelix.gartalor.local.bean.ResponseEvent
import com.normelix.gartalor.local.bean.TopicTabList
import com.normelix.gartalor.net.ApiException

class TopicTabErrorHandler(private val viewModel: TopicFeedListViewModel) : (ApiException) -> Unit {
    override fun invoke(error: ApiException) {
        val event = ResponseEvent<TopicTabList>()
        event.error = error
        viewModel.topicTabList.postValue(event)
        MDLog.e(error.errorCode.toString(), error.errorMessage)
    }
}
