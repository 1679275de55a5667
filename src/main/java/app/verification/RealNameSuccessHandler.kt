/*
 * Success callback for saving identity info. It traces the event, sets certify status 1 and
 * register status 3, then runs the camera permission check with a FaceVerifyStarter, which starts
 * face verification only when it receives true.
 */
package app.verification

import app.login.UserSession
import com.normelix.gartalor.local.bean.IdentityInfoResult
import com.normelix.gartalor.local.bean.VerifyParams
import com.normelix.gartalor.local.verification.VerificationActivity
import com.normelix.gartalor.ud.UserManager

/**
 * 实名认证保存成功后的处理。
 * 更新用户认证状态，然后进入人脸验证流程。
 */
class RealNameSuccessHandler(
    val activity: VerificationActivity,
    val params: VerifyParams
) : Function1<IdentityInfoResult, Unit> {
    override operator fun invoke(p1: IdentityInfoResult) {
        activity.verificationViewModel.verifyTrace("0", "实名认证成功")
        UserSession.setCertifyStatus(1)
        UserManager.updateRegisterStatus(3)
        VerificationActivity.checkCameraPermission(activity, FaceVerifyStarter(activity, params))
    }
}
