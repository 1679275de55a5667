/*
 * Decides the next step once VerifyParams arrive. The params are stored on the activity, and then
 * the flow either stops, goes straight to the camera permission check, or saves identity info
 * first. A successful save continues in RealNameSuccessHandler, and a failed save is shown by
 * ErrorToastHandler.
 */
package app.verification

import com.galravan.photonim.imbase.utils.StringUtils
import com.normelix.gartalor.local.bean.VerifyParams
import com.normelix.gartalor.local.verification.VerificationActivity
import com.normelix.gartalor.ud.UserManager
import java.util.HashMap

/**
 * 收到 VerifyParams 后的分支处理。
 * 注册状态为 3 或 4 时直接进入人脸验证，否则先调用实名认证保存接口。
 */
class VerifyParamsHandler(
    val activity: VerificationActivity
) : Function1<VerifyParams, Unit> {
    override operator fun invoke(p1: VerifyParams) {
        // Stored first because the map below reads these values back from activity.verifyParams.
        activity.verifyParams = p1
        activity.loadingDialog?.dismissLoading()
        var queryId = p1.query_id
        // A null or empty query_id ends the flow here, with unusedFlag cleared and the loading
        // dialog already hidden.
        if (queryId == null || StringUtils.isEmpty(queryId)) {
            activity.unusedFlag = false
            return
        }
        val status = UserManager.getRegisterStatus()
        // Status 3 is the value RealNameSuccessHandler stores, so after a successful save, a later
        // run skips the save call.
        if (status == 4 || status == 3) {
            VerificationActivity.checkCameraPermission(activity, FaceVerifyResultCallback(activity, p1))
            return
        }
        val paramsMap = HashMap<String, Any?>()
        paramsMap.put("params", activity.verifyParams?.params ?: "")
        paramsMap.put("query_id", activity.verifyParams?.query_id ?: "")
        paramsMap.put("biz_id", activity.verifyParams?.biz_id ?: "")
        paramsMap.put("id_sex", activity.verifyParams?.id_sex ?: "")
        // Unlike the other keys, id_age can stay null instead of defaulting to an empty string.
        paramsMap.put("id_age", activity.verifyParams?.id_age)
        activity.verificationViewModel.verifyTrace("0", "实名认证开始")
        val from = activity.fromSrc
        activity.verificationViewModel.saveIdentityInfo(
            "",
            "",
            "",
            from,
            activity.viewBinding.nameInput.text?.toString() ?: "",
            activity.viewBinding.bioInput.text?.toString() ?: "",
            paramsMap,
            RealNameSuccessHandler(activity, p1),
            ErrorToastHandler
        )
    }
}
