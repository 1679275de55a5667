/*
 * Routes a share-detail result: null calls onFailure, and any non-null detail is handed to
 * onSuccess.
 */
package app.invitation

import com.normelix.gartalor.ui.invitation.Invitation.ShareDetail

class ShareDetailCallback(
    private val onFailure: () -> Unit,
    private val onSuccess: (ShareDetail) -> Unit
) : (ShareDetail?) -> Unit {
    override fun invoke(detail: ShareDetail?) {
        if (detail == null) onFailure()
        else onSuccess(detail)
    }
}
