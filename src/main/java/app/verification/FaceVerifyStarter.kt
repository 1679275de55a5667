/*
 * Callback for the camera permission check. On true it logs a trace and launches face verification
 * with the params' query_id, using an empty string if it is null. On false it does nothing.
 */
package app.verification

import app.color.FlagHolder
import com.normelix.gartalor.local.bean.VerifyParams
import com.normelix.gartalor.local.verification.VerificationActivity

/**
 * 人脸认证流程起始处理。
 * 属于第一次人脸验证流程。
 */
class FaceVerifyStarter(
    val activity: VerificationActivity,
    val params: VerifyParams
) : Function1<Boolean, Unit> {
    override operator fun invoke(p1: Boolean) {
        if (p1) {
            FlagHolder.checkFlagAlt()
            val viewModel = activity.verificationViewModel
            viewModel.verifyTrace("0", "第一次人脸认证开始")
            VerificationActivity.startFaceVerify(activity, params.query_id ?: "")
        }
    }
}
