/*
 * Routes a nullable collected-quotes result: a list updates the view model's paging cursor and
 * then reaches onSuccess, while null calls onFail(null).
 */
package torletra

import com.normelix.gartalor.local.bean.TorleTraDataList
import com.normelix.gartalor.net.ApiException

/**
 * Handles the successful response from collect list request.
 */
internal class CollectListSuccessHandler(
    private val viewModel: TorleTraViewModel,
    private val onSuccess: (TorleTraDataList) -> Unit,
    private val onFail: (ApiException?) -> Unit
) : (TorleTraDataList?) -> Unit {
    override fun invoke(data: TorleTraDataList?) {
        if (data != null) {
            // The cursor is stored before onSuccess runs, so a next-page request made from that
            // callback already reads the new values.
            viewModel.page = data.next
            viewModel.untilTime = data.untilTime
            onSuccess(data)
        } else {
            onFail(null)
        }
    }
}
