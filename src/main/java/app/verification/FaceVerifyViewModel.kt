/*
 * Runs a real-person face check in stages. startVerify checks camera permission, fetches
 * verification parameters from the server, then hands the returned query_id to the ZIM SDK, whose
 * single response goes to VerifyResultHandler. The fields isVerifying, verifyParams, scene,
 * realName and idNumber carry state between those stages, and VerifyResultHandler reads them back
 * to build its result map. isVerifying blocks a second start while one is running, and it is
 * cleared on each failure path and after the SDK result is handled. A coroutine calls
 * identificationStart three seconds after the SDK is started.
 */
package app.verification

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import logging.DebugLog
import app.dialog2.ActivityLifecycleTracker
import app.net.GartalorApi
import app.request.BaseViewModel
import app.toast.ToastShower
import api.AccountApi
import com.alipay.face.api.ZIMFacade
import com.alipay.face.api.ZIMFacadeBuilder
import com.galravan.mdlog.MDLog
import com.normelix.gartalor.MuaApplication
import com.normelix.gartalor.local.bean.VerifyParams
import com.normelix.gartalor.net.ApiException
import com.normelix.gartalor.view.LoadingDialog
import com.normelix.gartalor.view.PermissionDialog
import androidx.core.content.ContextCompat
import kotlinx.coroutines.CoroutineScope
import okhttp3.FormBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * ZIM 实名认证接口获取和结果处理
 */
class FaceVerifyViewModel : BaseViewModel() {
    /**
     * Guards startVerify against re-entry. It is set only after the camera check passes, so a call
     * that only asks for permission leaves it false.
     */
    var isVerifying = false
    /**
     * Set only when the server returns a non-blank query_id. VerifyResultHandler copies its fields
     * into the success map and uses empty strings while it is null.
     */
    var verifyParams: VerifyParams? = null
    var loadingDialog: LoadingDialog? = null
    val api: AccountApi = GartalorApi.createService(AccountApi::class.java)
    /**
     * Scene code from the last startVerify. "9" selects the not-logged-in parameter request and
     * the find_account_error mapping, and VerifyResultHandler turns the code into sceneEnum.
     */
    var scene: String = "1"
    var realName = ""
    var idNumber = ""

    /**
     * 在startVerify时清空
     */
    val verifyExtras = hashMapOf<String, Any?>()

    /**
     * Results come only through onSuccess and onFail. reportToServer decides whether server errors
     * are toasted and whether a successful SDK result is saved through saveIdentityInfo before
     * onSuccess. verifyScene is used only for the analytics report.
     */
    fun startVerify(
        context: Activity,
        realName: String,
        idNumber: String,
        scene: String,
        phoneNumber: String,
        reportToServer: Boolean,
        onSuccess: (HashMap<String, Any?>) -> Unit,
        onFail: (ApiException?) -> Unit,
        verifyScene:String,
    ) {
        if (isVerifying) return
        loadingDialog = LoadingDialog(context)
        this.realName = realName
        this.idNumber = idNumber
        this.scene = scene

        // A result of 0 means PERMISSION_GRANTED. Otherwise the method shows the explanation
        // dialog, requests CAMERA and returns without verifying, so the caller must start again
        // once permission is granted.
        if (ContextCompat.checkSelfPermission(context, "android.permission.CAMERA") != 0) {
            // 没有相机权限时，在当前页面展示权限说明并申请权限
            val currentKey = ActivityLifecycleTracker.currentActivityKey
            // The dialog goes on the activity the lifecycle tracker reports as current, which need
            // not be context.
            val topActivity = if (currentKey != null) ActivityLifecycleTracker.activityRecords[currentKey]?.activity else null
            val activity = topActivity as FragmentActivity?
            val dialog = PermissionDialog()
            dialog.showInActivity(
                activity!!,
                "为了确保是您本人的身份信息，防止信息盗用，Hertown 需要进行实人认证。",
                "real_auth"
            )
            val request = com.permissionx.guolindev.PermissionX.init(activity).permissions("android.permission.CAMERA")
            request.onExplainRequestReason { _, _ -> }
            // The dialog is dismissed whatever the user chooses, and the grant result is not acted
            // on here.
            request.request { _, _, _ -> dialog.dismiss() }
            return
        }
        this.isVerifying = true
        verifyExtras.clear()
        loadingDialog?.show()
        DebugLog.i()

        // A null meta info becomes an empty string. It is still sent as the metaInfo form field
        // and later placed in the result map.
        val metaInfo = ZIMFacade.getMetaInfos(MuaApplication.context) ?: ""
        "metaInfo:".plus(metaInfo)
        DebugLog.i()


        // Scene "9" calls getVerifyParamsNotLogin and every other scene calls getVerifyParams,
        // with the same four form fields. The request runs synchronously via execute() inside the
        // block, and a missing body or data yields null, which onSuccess treats as failure.
        fun fetchVerifyParams() = launchApiWithCallbacks(
            true,
            block = {
                if (scene == "9")
                    api.getVerifyParamsNotLogin(
                        FormBody.Builder().apply {
                            add("name", realName)
                            add("idnumber", idNumber)
                            add("scene", phoneNumber)
                            add("metaInfo", metaInfo)
                        }.build()
                    ).execute().body()?.data()
                else
                    api.getVerifyParams(
                        FormBody.Builder().apply {
                            add("name", realName)
                            add("idnumber", idNumber)
                            add("scene", phoneNumber)
                            add("metaInfo", metaInfo)
                        }.build()
                    ).execute().body()?.data()
            }, onSuccess = { params ->
                loadingDialog?.dismissLoading()
                if (params != null) {
                    val queryId = params.query_id
                    // A null or blank query_id is handled like missing parameters: isVerifying is
                    // cleared and onFail receives null.
                    if (!queryId.isNullOrBlank()) {
                        verifyParams = params
                        val queryId1 = params.query_id ?: ""
                        val successCallback = MapResultCallback(onSuccess)
                        // SDK failures pass through VerifyErrorFallback, so in scene "9" anything
                        // other than a cancel reaches the caller as find_account_error.
                        val errorCallback = VerifyErrorFallback(onFail, this)
                        "queryId:".plus(queryId1).toString()
                        DebugLog.i()
                        // Uses a new Main scope that is not tied to this view-model, and fires
                        // three seconds after the SDK is started.
                        CoroutineScope(Dispatchers.Main).launch {
                            delay(3000)
                            identificationStart()
                        }
                        DebugLog.i()
                        val resultHandler = VerifyResultHandler(
                            this,
                            metaInfo,
                            verifyScene,
                            successCallback,
                            errorCallback,
                            reportToServer
                        )
                        // Every SDK response goes to resultHandler.onFailure, whatever its code,
                        // and that method chooses success, cancel or failure from response.code.
                        ZIMFacadeBuilder.create(MuaApplication.context).verify(queryId1, true, null) { response ->
                            resultHandler.onFailure(response.code, response.reason)
                            true
                        }
                    } else {
                        this.isVerifying = false
                        onFail(null)
                    }
                } else {
                    this.isVerifying = false
                    onFail(null)
                }
            }, onFailure = { error ->
                if (reportToServer) {
                    ToastShower.showSafely(error.errorMessage)
                }

                loadingDialog?.dismissLoading()
                onFail(error)
                isVerifying = false
                MDLog.e(error.errorCode.toString(), error.errorMessage)
            }
        )
        fetchVerifyParams()
    }

    /**
     * Safety net once verification has been handed to the SDK: FaceIdentificationDelayTask hides
     * the loading dialog and clears isVerifying if no result has done so by then.
     */
    suspend fun identificationStart() {
        FaceIdentificationDelayTask(this).run()
    }
}
