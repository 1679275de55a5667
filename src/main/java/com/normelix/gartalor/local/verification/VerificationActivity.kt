/*
 * Collects a name and an ID number, then runs a face verification on them. The companion object
 * opens the screen. It also gates face verification on the camera permission, starts a single face
 * verification at a time, and shows errors on this screen. checkCameraPermission stores a
 * PermissionDialogCallback in permissionCallback before it asks for the camera, and
 * onRequestPermissionsResult takes that callback back out, so the two must run in that order.
 * submitChangePhone is the path for source "9": a passed check goes on to ChangePhoneActivity, and
 * a failed one is shown through showError.
 */
package com.normelix.gartalor.local.verification

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.binding3.EditProfileBinding
import app.callbacks.PermissionDialogCallback
import app.dispatch.MultiDispatchListener
import app.verification.FaceVerifyViewModel
import app.verification.VerificationFocusListener
import app.verification.VerificationViewModel
import com.alipay.face.api.ZIMFacadeBuilder
import com.galravan.photonim.imbase.chat.FocusChangeDispatcher
import com.galravan.photonim.imbase.chat.ViewClickHandler
import com.normelix.gartalor.R
import com.normelix.gartalor.dialog.CommonHintDialog
import com.normelix.gartalor.local.bean.VerifyParams
import com.normelix.gartalor.local.login.ChangePhoneActivity
import com.normelix.gartalor.view.LoadingDialog
import com.normelix.gartalor.view.PermissionDialog
import com.ralrarix.mln.kit.wrapper_fundamental.base_business.base.BaseBindingActivity

/**
 * 女性身份认证页：填写姓名和身份证号，取得认证参数，保存实名信息，再做人脸认证。
 * fromSrc tells where the screen was opened from ("1" register, "5" setting, "7" goto link,
 * "9" phone change before login, "13" home page); VerificationViewModel maps it to the scene.
 */
class VerificationActivity : BaseBindingActivity<EditProfileBinding>() {

    companion object VerificationLauncher {
        /** Time of the last accepted tap on the next button; taps within a second are ignored. */
        var unusedTimestamp = 0L
        /**
         * onRequestPermissionsResult matches this code, so only the camera request asked for here
         * reaches permissionCallback.
         */
        private const val REQUEST_CAMERA = 1101

        fun start(activity: Context?, from: String) {
            val context = activity ?: return
            val intent = Intent(context, VerificationActivity::class.java).putExtra("from", from)
            // Starting an activity from a context that is not an Activity needs
            // FLAG_ACTIVITY_NEW_TASK, because there is no task to join.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        /**
         * Forwards to start. The only difference is that the context here cannot be null.
         */
        fun launch(context: Context, from: String) {
            start(context, from)
        }

        /**
         * getVerify gets true at once when the camera may be used; otherwise the permission is
         * asked for with its explanation on screen, and PermissionDialogCallback hands on the answer.
         */
        fun checkCameraPermission(activity: VerificationActivity, getVerify: (Boolean) -> Unit) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                getVerify(true)
                return
            }
            val dialog = PermissionDialog()
            dialog.showInActivity(activity, "为了确保是您本人的身份信息，防止信息盗用，需要进行实人认证。", "real_auth")
            // The callback is stored before the request is made, so it is already in place when
            // onRequestPermissionsResult runs.
            activity.permissionCallback = PermissionDialogCallback(dialog, 0, getVerify, activity)
            ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.CAMERA), REQUEST_CAMERA)
        }

        /** One face verification at a time; its result goes to the screen's VerifyCallback. */
        fun startFaceVerify(activity: VerificationActivity, queryId: String) {
            // While isVerifying is set, a second call returns without starting anything. Nothing
            // in this file clears the flag.
            if (activity.isVerifying) return
            activity.isVerifying = true
            val callback = MultiDispatchListener(0, activity)
            // The response code and reason go to MultiDispatchListener kind 0, and the handler
            // returns true to the verification call.
            ZIMFacadeBuilder.create(activity).verify(queryId, true, null) { response ->
                callback.onFailure(response.code, response.reason)
                true
            }
        }

        /**
         * A null message shows empty text. This method only makes the error layout visible and
         * never hides it.
         */
        fun showError(activity: VerificationActivity, msg: String?) {
            activity.viewBinding.errorText.text = msg ?: ""
            activity.viewBinding.errorLayout.visibility = View.VISIBLE
        }
    }

    var fromSrc = ""
    var name = ""
    var idNumber = ""
    var verifyParams: VerifyParams? = null
    var loadingDialog: LoadingDialog? = null
    var hintDialog: CommonHintDialog? = null
    /** Set while a verify-params request is answered; a tap sends no second one meanwhile. */
    var unusedFlag = false
    var isRepeated = false
    var isVerifying = false
    var keyboardHeight = 0
    var permissionCallback: PermissionDialogCallback? = null

    val verificationViewModel: VerificationViewModel by lazy {
        ViewModelProvider(this).get(VerificationViewModel::class.java)
    }
    private val faceVerifyViewModel: FaceVerifyViewModel by lazy {
        ViewModelProvider(this).get(FaceVerifyViewModel::class.java)
    }

    override fun createViewBinding(): EditProfileBinding {
        val view = layoutInflater.inflate(R.layout.activity_verification, null, false)
        return EditProfileBinding(
            view as ConstraintLayout,
            view.findViewById<Button>(R.id.next_button),
            view.findViewById<LinearLayoutCompat>(R.id.error_layout),
            view.findViewById<TextView>(R.id.title_text),
            view.findViewById<EditText>(R.id.name_input),
            view.findViewById<EditText>(R.id.id_number_input),
            view.findViewById<TextView>(R.id.error_text),
            view.findViewById<TextView>(R.id.number)
        )
    }

    override fun init() {
        // If the "from" extra is missing, fromSrc is empty, which matches none of the listed
        // sources.
        fromSrc = intent.getStringExtra("from") ?: ""
        loadingDialog = LoadingDialog(this)
        viewBinding.nameInput.onFocusChangeListener = VerificationFocusListener(this, 0)
        // bioInput is the ID number field, and submitChangePhone reads it as idNumber.
        viewBinding.bioInput.onFocusChangeListener = FocusChangeDispatcher(2, this)
        viewBinding.nextButton.setOnClickListener(ViewClickHandler(26, this))
    }

    /**
     * Source "9": the user can't use the phone number, so identity is checked before login and a
     * pass opens the phone change with the checked name and id number.
     */
    fun submitChangePhone() {
        name = viewBinding.nameInput.text?.toString() ?: ""
        idNumber = viewBinding.bioInput.text?.toString() ?: ""
        // If either field is blank, the method returns without a request and without showing an
        // error.
        if (name.isBlank() || idNumber.isBlank()) return
        faceVerifyViewModel.startVerify(
            this, name, idNumber, "9", "changePhone", false,
            { result ->
                ChangePhoneActivity.start(
                    this, "", result["resultCode"].toString(), result["resultReason"].toString(),
                    result["params"].toString(), name, idNumber, "change_phone_not_login"
                )
                // The screen finishes after opening ChangePhoneActivity, so going back does not
                // return to it.
                finish()
            },
            { error ->
                // VerifyErrorFallback turns this scene's failures into the key find_account_error.
                val msg = error?.errorMessage
                // A null message shows "身份确认未通过", the mapped key shows the localized string, and
                // any other message is shown as it is.
                showError(this, if (msg == "find_account_error") getString(R.string.find_account_error) else msg ?: "身份确认未通过")
            },
            "change_phone"
        )
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Results for other request codes are ignored.
        if (requestCode != REQUEST_CAMERA) return
        val callback = permissionCallback ?: return
        // The callback is cleared before it is used, so any further result for this request code
        // finds none and is dropped.
        permissionCallback = null
        val granted = ArrayList<String>()
        val denied = ArrayList<String>()
        // Permissions and results are paired by index, and a missing result counts as denied. For
        // example, permissions [CAMERA] with an empty grantResults array gives denied [CAMERA] and
        // granted [].
        permissions.forEachIndexed { i, p ->
            if (grantResults.getOrNull(i) == PackageManager.PERMISSION_GRANTED) granted.add(p) else denied.add(p)
        }
        // The request counts as passed only when nothing was denied and at least one permission
        // was granted. Two empty arrays therefore give false.
        callback.onResult(denied.isEmpty() && granted.isNotEmpty(), granted, denied)
    }

    override fun onDestroy() {
        // Both dialogs are closed before super.onDestroy so they do not stay open after the
        // activity is destroyed.
        loadingDialog?.dismissLoading()
        hintDialog?.dismiss()
        super.onDestroy()
    }
}
