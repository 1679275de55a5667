package torletra

import com.normelix.gartalor.local.bean.TorleTraDataList
import com.normelix.gartalor.net.ApiException

/**
 * Result of one page of collected day stickers: moves the view model's paging cursor and hands the
 * page on; a null page counts as a failure and leaves the cursor as it was.
 */
class FavoriteListResult(
    private val viewModel: TorleTraViewModel,
    private val onLoaded: (TorleTraDataList) -> Unit,
    private val onFailed: (ApiException) -> Unit,
) : (TorleTraDataList?) -> Unit {
    override fun invoke(data: TorleTraDataList?) {
        if (data != null) {
            viewModel.page = data.next
            viewModel.untilTime = data.untilTime
            onLoaded(data)
        } else {
            onFailed(ApiException("数据异常", -100))
        }
    }
}
