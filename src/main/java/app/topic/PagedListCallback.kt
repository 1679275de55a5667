/*
 * Advances the view model's search index by one page size when more results remain, then passes
 * the result on, and a null result goes to onEmpty.
 */
package app.topic

import com.normelix.gartalor.local.bean.CommonListWrapper
import com.normelix.gartalor.local.bean.TopicInfo

class PagedListCallback(
    private val viewModel: TopicListViewModel,
    private val onSuccess: (CommonListWrapper<TopicInfo>) -> Unit,
    private val onEmpty: () -> Unit
) : (CommonListWrapper<TopicInfo>?) -> Unit {
    override fun invoke(result: CommonListWrapper<TopicInfo>?) {
        if (result != null) {
            // For example, index 0 with page size 20 and remain 5 becomes 20, while remain 0
            // leaves the index unchanged but still calls onSuccess.
            if (result.remain > 0) {
                viewModel.searchIndex += viewModel.searchPageSize
            }
            onSuccess(result)
        } else {
            onEmpty()
        }
    }
}
