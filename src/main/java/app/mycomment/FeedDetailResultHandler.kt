/*
 * Routes a feed-detail result: a non-null detail goes to onSuccess, and null becomes a newly built
 * ApiException for onFailure, so callers handle one error path.
 */
package app.mycomment

import com.normelix.gartalor.local.bean.FeedDetail
import com.normelix.gartalor.net.ApiException

/**
 * Dispatches a feed-detail load result once the request completes.
 */
class FeedDetailResultHandler(
    private val onSuccess: (FeedDetail) -> Unit,
    private val onFailure: (ApiException) -> Unit,
) : (FeedDetail?) -> Unit {
    override fun invoke(detail: FeedDetail?) {
        if (detail != null) {
            onSuccess(detail)
        } else {
            onFailure(ApiException("", 0))
        }
    }
}
