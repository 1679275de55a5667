/*
 * On invite success, saves the certify status, sets register status to 2, opens the info
 * verification screen and finishes the invite code screen, in that order.
 */
package app.verification

import com.normelix.gartalor.local.bean.LoginProfileInfo
import com.normelix.gartalor.local.verification.VerifyInfoActivity
import com.normelix.gartalor.local.verification.VerifyInviteCodeActivity
import com.normelix.gartalor.ud.UserManager
import app.login.UserSession

class VerifyInviteSuccessAction(
    private val activity: VerifyInviteCodeActivity
) : (LoginProfileInfo) -> Unit {
    override fun invoke(profileInfo: LoginProfileInfo) {
        UserSession.setCertifyStatus(profileInfo.certifyStatus)
        UserManager.updateRegisterStatus(2)
        VerifyInfoActivity.VerifyInfoLauncher.start(
            activity = activity
        )
        activity.finish()
    }
}
