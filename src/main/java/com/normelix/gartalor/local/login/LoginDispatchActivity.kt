package com.normelix.gartalor.local.login

import android.content.Intent
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.view.isVisible
import app.auth.AuthApplication
import app.binding3.LoadingScrollBinding
import app.login.UserSession
import app.ui.callback.LoginOneStepHandler
import app.ui.callback.LoginPhoneRedirectAction
import app.ui.callback.PrivacyAgreedAction
import com.galravan.authlib.AuthManager
import com.normelix.gartalor.MainActivity
import com.normelix.gartalor.R
import com.normelix.gartalor.dialog.CommonHintDialog
import com.normelix.gartalor.local.verification.VerifyInfoActivity
import com.normelix.gartalor.local.verification.VerifyInviteCodeActivity
import com.normelix.gartalor.ud.UserManager
import com.ralrarix.mln.kit.wrapper_fundamental.base_business.base.BaseBindingActivity

/**
 * 登录分发页：先取得隐私协议同意，再按注册进度分发。
 * A signed-in user goes on to the step the register status names; anyone else gets the one-tap
 * login where the carrier offers the number, or else the phone (SMS) login.
 */
class LoginDispatchActivity : BaseBindingActivity<LoadingScrollBinding>() {

    /** Operator id of the offered number (1 mobile, 2 telecom, 3 unicom), kept for the dialog. */
    var lastRegisterStatusCache = 0
    private var privacyDialog: CommonHintDialog? = null

    override fun createViewBinding(): LoadingScrollBinding {
        val view = layoutInflater.inflate(R.layout.activity_login_dispatch, null, false)
        return LoadingScrollBinding(
            view as ScrollView,
            view.findViewById<ProgressBar>(R.id.progress_bar),
            view.findViewById<TextView>(R.id.loading_text)
        )
    }

    override fun init() {
        viewBinding.loadingText.setOnClickListener { LoginPhoneRedirectAction(this).invoke() }
        if (UserManager.isAgreePrivacy()) {
            dispatchByRegisterStatus(false)
        } else {
            val dialog = CommonHintDialog(this)
            dialog.setTitle("用户协议与隐私政策")
            dialog.setContent("请阅读并同意《用户协议》和《隐私政策》后开始使用")
            dialog.setPositiveText("同意")
            dialog.setNegativeText("不同意")
            dialog.setPositiveClickListener(PrivacyAgreedAction(this))
            dialog.setNegativeClickListener { finish() }
            privacyDialog = dialog
            dialog.show()
        }
    }

    /** afterAgreement is true when the privacy agreement was given just now on this screen. */
    fun dispatchByRegisterStatus(afterAgreement: Boolean) {
        if (afterAgreement) privacyDialog?.dismiss()
        if (UserSession.getSessionId().isNotEmpty()) {
            when (UserSession.getRegisterStatus()) {
                1 -> startActivity(Intent(this, VerifyInviteCodeActivity::class.java))
                2 -> VerifyInfoActivity.VerifyInfoLauncher.start(this)
                3 -> LoginEditProfileActivity.Launcher.start(this)
                5 -> startActivity(Intent(this, ReVerificationEntranceActivity::class.java))
                else -> MainActivity.TabLauncher.startMainActivity(this)
            }
            finish()
            return
        }
        viewBinding.progressBar.isVisible = true
        val config = AuthApplication.authConfig
        val carrier = if (config == null) AuthManager.UNAVAILABLE else AuthManager.getInstance().init(config)
        if (carrier == AuthManager.UNAVAILABLE) {
            LoginPhoneRedirectAction(this).invoke()
            return
        }
        AuthManager.getInstance().offerNumber(LoginOneStepHandler(this), 8000L)
    }

    /** Slides the content up while the one-tap sheet is open, and back down when it closes. */
    fun animateSlide(up: Boolean) {
        val content = viewBinding.root.getChildAt(0) ?: return
        val offset = 120 * resources.displayMetrics.density
        content.animate().translationY(if (up) -offset else 0f).setDuration(250L).start()
    }
}
