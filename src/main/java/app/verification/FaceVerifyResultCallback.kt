/*
 * Only when face verification passed, reports a trace event with code "0" and starts a second face
 * verification on the activity; a failed result does nothing.
 */
package app.verification

import app.color.FlagHolder
import com.normelix.gartalor.local.bean.VerifyParams
import com.normelix.gartalor.local.verification.VerificationActivity

class FaceVerifyResultCallback(
    private val activity: VerificationActivity,
    private val params: VerifyParams
) : (Boolean) -> Unit {
    override fun invoke(isPassed: Boolean) {
        if (isPassed) {
            val realName = activity.name
            FlagHolder.checkFlagAlt()
            activity.verificationViewModel.verifyTrace("0", "第二次人脸认证开始")
            // A missing query_id becomes an empty string.
            val queryId = params.query_id ?: ""
            VerificationActivity.startFaceVerify(activity, queryId)
        }
    }
}
