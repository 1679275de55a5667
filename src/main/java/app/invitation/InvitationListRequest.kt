/*
 * Pages through invitation details for a user. Each call sends the current page index, the fixed
 * page size and the untilTime cursor. A successful reply moves both cursors forward through
 * ListPageCallback, so each call picks up where the previous reply left off.
 */
package app.invitation

import com.normelix.gartalor.local.bean.CommonListWrapper
import com.normelix.gartalor.ui.invitation.InvitationDetail
import app.request.BaseViewModel

class InvitationListRequest : BaseViewModel() {

    var page: Int = 0
    /**
     * Sent as count, so 20 items are requested per page.
     */
    val pageSize: Int = 20

    var untilTime: Long = 0

    fun loadPage(
        userId: String,
        onEmpty: () -> Unit,
        onSuccess: (CommonListWrapper<InvitationDetail>) -> Unit,
        clear: Boolean
    ) {
        // Start again from the first page
        if(clear) {
            // Both page and untilTime are reset here.
            page = 0
            untilTime = 0
        }
        // A failure goes to FailureCallbackLogger, which logs the error and passes the onEmpty
        // lambda to its tag lookup.
        launchApiWithCallbacks(
            block = AudioDecoder(
                mapOf(
                    "index" to page.toString(),
                    "count" to pageSize.toString(),
                    "untilTime" to untilTime.toString(),
                    "userId" to userId

                ),
                null
            ),
            onSuccess = ListPageCallback(this, onSuccess, onEmpty),
            onFailure = FailureCallbackLogger(onEmpty)
        )
    }
}
