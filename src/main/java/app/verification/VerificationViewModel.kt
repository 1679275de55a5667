package app.verification

import com.alipay.face.api.ZIMFacade
import com.galravan.mdlog.MDLog
import com.normelix.gartalor.MuaApplication
import com.normelix.gartalor.local.bean.IdentityInfoResult
import com.normelix.gartalor.net.ApiException
import api.AccountApi
import api.PublishApi
import app.color.FlagHolder
import app.net.GartalorApi
import app.request.BaseViewModel

/**
 * 实名认证 ViewModel
 */
class VerificationViewModel : BaseViewModel() {

    @JvmField
    val verificationService = GartalorApi.createService(AccountApi::class.java)

    /**
     * 保存认证信息
     */
    fun saveIdentityInfo(
        resultCode: String,
        resultReason: String,
        checkResult: String,
        src: String,
        realName: String,
        idNumber: String,
        params: HashMap<String, Any?>,
        onSuccess: (IdentityInfoResult) -> Unit,
        onFail: (ApiException?) -> Unit
    ) {
        // Keys are written into the caller's map, so the caller sees them afterwards. A null meta
        // info becomes "", so the key is always present.
        params["metaInfo"] = ZIMFacade.getMetaInfos(MuaApplication.getContext()) ?: ""
        params["resultCode"] = resultCode
        params["resultReason"] = resultReason
        params["checkResult"] = checkResult
        params["src"] = src
        params["realName"] = realName
        params["idNumber"] = idNumber
        // Unknown or missing src values fall back to REGISTER. Both "3" and "6" map to COMMENT.
        params["sceneEnum"] = when (src) {
            "1" -> "REGISTER"
            "2" -> "PUBLISH"
            "3" -> "COMMENT"
            "4" -> "MESSAGE"
            "5" -> "SETTING"
            "6" -> "COMMENT"
            "7" -> "GOTO"
            "13" -> "HOMEPAGE"
            else -> "REGISTER"
        }

        params.toString()
        FlagHolder.checkFlagAlt()

        // Form-encode every parameter into the request body
        val builder = b00.p_2.a_2()
        // Every value is sent as its toString() text, so non-string values reach the server as
        // their string form.
        params.map { builder.a(it.key, it.value.toString()) }
        val requestParams = builder.b()
        FlagHolder.checkFlagAlt()

        // A successful call with null data still goes to onFail, with null instead of an
        // exception.
        launchApi(
            api = { verificationService.saveIdentityInfo(requestParams).execute().body()?.data() },
            success = {
                if (it != null) onSuccess(it) else onFail(null)
            },
            fail = { MDLog.e(androidx.appcompat.widget.a_2.n(onFail, it), it.errorMessage) }
        )
    }


    /**
     * 调试上报
     */
    fun verifyTrace(aliCode : String, event: String) {
        // Debug trace: the result is not used, and success and failure are both ignored.
        val params = mutableMapOf<String, String>().apply {
            this["aliCode"] = aliCode
            this["event"] = event
        }

        launchApi(
            api = { GartalorApi.createService(PublishApi::class.java).logDebugTrace(params).execute().body() },
            success = {
            },
            fail = {
            }
        )
    }
}
