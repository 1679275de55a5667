/*
 * Turns one ZIM SDK response code into the caller's callbacks. Code 1003 becomes a cancel error,
 * 1000 becomes a result map that may first be saved on the server, and any other code becomes
 * onFail(null). Every path then clears isVerifying on the view-model, and codes other than 1000
 * are also reported to Analytics.
 */
package app.verification

import analytics.Analytics
import logging.DebugLog
import com.normelix.gartalor.net.ApiException

class VerifyResultHandler(
    private val viewModel: FaceVerifyViewModel,
    private val metaInfo: String,
    private val scene: String,
    private val onSuccess: (HashMap<String, Any?>) -> Unit,
    private val onFail: (ApiException?) -> Unit,
    private val reportToServer: Boolean
) : VerifyCallback {
    /**
     * Code 1000 is the success path here, even though the method is named onFailure.
     */
    override fun onFailure(
        code: Int,
        reason: String?
    ) {
        when (code) {
            1003 -> {
                onFail(ApiException("onCancel", 1003))
            }

            1000 -> {
                val map = HashMap<String, Any?>()
                // Missing view-model parameters fall back to empty strings, except id_age, which
                // stays null.
                map["params"] = viewModel.verifyParams?.params ?: ""
                map["query_id"] = viewModel.verifyParams?.query_id ?: ""
                map["biz_id"] = viewModel.verifyParams?.biz_id ?: ""
                map["id_sex"] = viewModel.verifyParams?.id_sex ?: ""
                map["phone"] = viewModel.verifyParams?.phone ?: ""

                map["metaInfo"] = metaInfo
                map["id_age"] = viewModel.verifyParams?.id_age
                map["resultCode"] = "$code"
                map["resultReason"] = reason
                map["checkResult"] = "$code"
                // src and sceneEnum come from viewModel.scene, while the constructor's scene is
                // used only for the analytics call below.
                map["src"] = viewModel.scene
                map["realName"] = viewModel.realName
                map["idNumber"] = viewModel.idNumber
                // Example: "11" and "12" both give RE_CERTIFY, "6" gives COMMENT just as "3" does,
                // and an unlisted code such as "8" gives an empty string.
                map["sceneEnum"] = when {
                    viewModel.scene == "1" -> "REGISTER"
                    viewModel.scene == "2" -> "PUBLISH"
                    viewModel.scene == "3" -> "COMMENT"
                    viewModel.scene == "4" -> "MESSAGE"
                    viewModel.scene == "5" -> "SETTING"
                    viewModel.scene == "6" -> "COMMENT"
                    viewModel.scene == "7" -> "GOTO"
                    viewModel.scene == "9" -> "FIND_ACCOUNT"
                    viewModel.scene == "10" -> "CHANGE_PHONE"
                    viewModel.scene == "11" || viewModel.scene == "12" -> "RE_CERTIFY"
                    viewModel.scene == "13" -> "HOMEPAGE"
                    else -> ""
                }
                map.toString()
                DebugLog.i()
                // With reportToServer, each map entry is sent as a form field to saveIdentityInfo.
                // The caller receives the same map only after that request succeeds, and a failure
                // goes to onFail instead.
                if (reportToServer) {
                    DebugLog.i()
                    DebugLog.i()
                    DebugLog.i()
                    val successCallback = MapResultCallback2(onSuccess)
                    val failCallback = ApiFailureForwarder(onFail)
                    val builder = okhttp3.FormBody.Builder()
                    for ((key, value) in map) {
                        builder.add(key, value.toString())
                    }
                    val body = builder.build()
                    DebugLog.i()
                    viewModel.launchApiWithCallbacks(
                        block = { viewModel.api.saveIdentityInfo(body).execute().body()?.data() },
                        onSuccess = { successCallback(map) },
                        onFailure = { failCallback(it) }
                    )
                } else {
                    onSuccess(map)
                }
            }

            else -> {
                onFail(null)
            }
        }
        if (code != 1000) {
            Analytics.reportFaceVerify(scene, code.toString())
        }
        // Runs for every code right after dispatch, so the save request launched above may still
        // be in flight.
        viewModel.isVerifying = false
    }
}
