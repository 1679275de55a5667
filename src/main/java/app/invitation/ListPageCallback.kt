/*
 * Applies one page reply. A non-null wrapper sets the request's page to wrapper.next and its
 * untilTime to the wrapper's value before onSuccess sees it. A null reply calls onEmpty and leaves
 * both cursors unchanged.
 */
package app.invitation

import com.normelix.gartalor.local.bean.CommonListWrapper
import com.normelix.gartalor.ui.invitation.InvitationDetail

class ListPageCallback(
    private val request: InvitationListRequest,
    private val onSuccess: (CommonListWrapper<InvitationDetail>) -> Unit,
    private val onEmpty: () -> Unit
) : (CommonListWrapper<InvitationDetail>?) -> Unit {
    override fun invoke(wrapper: CommonListWrapper<InvitationDetail>?) {
        if (wrapper != null) {
            request.page = wrapper.next
            request.untilTime = wrapper.untilTime
            onSuccess(wrapper)
        } else onEmpty()
    }
}
