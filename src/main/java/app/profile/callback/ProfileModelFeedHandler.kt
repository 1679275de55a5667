/*
 * Feed page handler for ProfileViewModel. A non-null list stores next as pageIndex and its
 * untilTime before onSuccess runs, so the following request continues from there. A null list
 * calls onError with null.
 */
package app.profile.callback

import com.normelix.gartalor.local.bean.FeedList
import com.normelix.gartalor.local.profile.ProfileViewModel
import com.normelix.gartalor.net.ApiException

class ProfileModelFeedHandler(
    val viewModel: ProfileViewModel,
    val onSuccess: (FeedList) -> Unit,
    val onError: (ApiException?) -> Unit
) : (FeedList?) -> Unit {
    override fun invoke(t: FeedList?) {
        if (t != null) {
            viewModel.pageIndex = t.next
            viewModel.untilTime = t.untilTime
            onSuccess(t)
        } else {
            onError(null)
        }
    }
}
