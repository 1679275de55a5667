/*
 * Loads one page of topics, merges it into the follow view model's items, and then posts a
 * TopicEvent that describes the page. The request runs synchronously on the caller's thread
 * through execute(). Only the list changes and the cursor update switch to the main dispatcher. A
 * refresh replaces the items, while a later page appends to them. The stored next and untilTime
 * values form the cursor for the following request.
 */
package app.topic

import api.DecoratorApi
import app.net.GartalorApi
import com.normelix.gartalor.local.bean.CommonListWrapper
import com.normelix.gartalor.local.bean.TopicEvent
import com.normelix.gartalor.local.bean.TopicInfo
import com.normelix.gartalor.local.topic.TopicFollowFragViewModel
import com.normelix.gartalor.net.ApiResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FollowTopicFetchCoroutine(
    private val params: Map<String, String>,
    private val isRefresh: Boolean,
    private val viewModel: TopicFollowFragViewModel,
    private val pageType: Int
) {
    /**
     * Any exception thrown by execute() is not caught here and reaches the caller.
     */
    suspend fun fetch() {
        val response: ApiResponse<CommonListWrapper<TopicInfo>>? =
            GartalorApi.createService(DecoratorApi::class.java).getTopicList(params).execute().body()
        val topicResponse: CommonListWrapper<TopicInfo>? = response?.data()
        
        withContext(Dispatchers.Main) {
            // This is true only for a refresh that returned no topics, so a load-more page is
            // never reported as empty.
            val arg1 = if (isRefresh) topicResponse?.lists.isNullOrEmpty() else false
            
            val iterator = topicResponse?.lists
            
            if (isRefresh) {
                viewModel.items.clear()
                if (iterator != null) {
                    viewModel.items.addAll(iterator)
                }
            } else {
                if (iterator != null) {
                    viewModel.items.addAll(iterator)
                }
            }
            
            // This is the has-more flag: a missing remain or a remain of 0 marks the last page.
            // For example, remain 0 with three items on follow_topic leaves four entries, and the
            // last one is "end".
            val r = if ((topicResponse?.remain ?: 0) <= 0) {
                // Followed topics list gets an "end" footer once the last page is loaded
                if (viewModel.from == "follow_topic" && viewModel.items.isNotEmpty()) {
                    val args = viewModel.items
                    val arg3 = "end"
                    args.add(arg3)
                }
                false
            } else {
                true
            }
            
            // A null response leaves the old cursor unchanged, so a retry asks for the same page
            // again.
            if (topicResponse != null) {
                viewModel.next = topicResponse.next
                viewModel.untilTime = topicResponse.untilTime
            }
            
            // The third flag is false here and true in TopicEventErrorHandler.
            viewModel.eventLiveData.postValue(TopicEvent(arg1, r, false, pageType, topicResponse?.lists))
        }
    }
}
