/*
 * On any API failure, posts an error event to the view model's category stream and ignores the
 * exception's details.
 */
package app.topic

import com.normelix.gartalor.local.bean.TopicEvent
import com.normelix.gartalor.net.ApiException

class TopicLoadFailureHandler(
    private val viewModel: TopicCategoryViewModel
) : (ApiException) -> Unit {
    override fun invoke(e: ApiException) {
        viewModel.categoriesEvent.postValue(TopicEvent(error = true))
    }
}
