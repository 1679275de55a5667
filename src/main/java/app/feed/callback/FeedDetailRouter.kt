/*
 * Sends a non-null FeedDetail to onDetail. A null detail is reported through onError with a null
 * exception, so onError must cope with having no error details.
 */
package app.feed.callback

import com.normelix.gartalor.local.bean.FeedDetail
import com.normelix.gartalor.net.ApiException

class FeedDetailRouter(
    val onDetail: (FeedDetail) -> Unit,
    val onError: (ApiException?) -> Unit,
) : (FeedDetail?) -> Unit {

    override fun invoke(detail: FeedDetail?) {
        if (detail != null) {
            onDetail(detail)
        } else {
            onError(null)
        }
    }

}
