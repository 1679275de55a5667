/*
 * Success handler for the AddBlackCall sent by ConfirmUnblockAction: it toasts the response's em
 * text and posts OnProfilerBlackEvent with code 5 and the dialog's remoteId on the default
 * EventBus, where BlockResultHandler uses code 6.
 */
package app.profile.blacklist

import com.normelix.gartalor.local.event.OnProfilerBlackEvent
import com.normelix.gartalor.local.profile.dialog.ProfileReportOrBlackDialog
import com.normelix.gartalor.net.ApiResponse
import org.greenrobot.eventbus.EventBus
import app.toast.ToastUtil

class UnblockResultHandler(
    private val dialog: ProfileReportOrBlackDialog,
) : (ApiResponse<Any>) -> Unit {
    override fun invoke(response: ApiResponse<Any>) {
        ToastUtil.show(0, response.em)
        EventBus.getDefault().post(
            OnProfilerBlackEvent(
                5,
                dialog.remoteId
            )
        )
    }
}
