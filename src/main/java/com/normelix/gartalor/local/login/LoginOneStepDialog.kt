/*
 * Presents a one-tap phone login bottom sheet for LoginDispatchActivity. The init block inflates
 * the layout, fixes the sheet at 398dp, fills in the given number and the wording of the operator
 * chosen by operatorId, and hooks the change-phone and login views to click dispatchers. startAuth
 * checks AuthApplication.initialized, shows the progress bar and calls AuthManager.loginAuth with
 * a listener tied to this dialog. dismiss closes the one-tap login before hiding the sheet, then
 * asks the activity to animate its slide. Operator data lives in companion constants that
 * OperatorRegistry writes into a shared map on each read.
 */
package com.normelix.gartalor.local.login

import android.annotation.SuppressLint
import android.app.Activity
import android.content.res.ColorStateList
import android.graphics.Color
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.auth.AuthApplication
import app.color.buildClickableSpans
import app.dimen.UiUtils
import app.dispatch4.ListenerAdapter
import app.login.LoginViewModel
import com.galravan.authlib.AuthManager
import com.galravan.photonim.imbase.session.ViewClickRouter
import com.galravan.photonim.imbase.session.ViewClickDispatcher
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.R
import com.normelix.gartalor.local.bean.MobileOperatorInfo
import app.toast.ToastUtil

/**
 * operatorId selects the registry entry under key 1, 2 or 3, and number is shown as given in the
 * phone_number view.
 */
class LoginOneStepDialog(activity: LoginDispatchActivity, val operatorId: Int, number: String) :
    BottomSheetDialog(activity, R.style.PublishEmojiBottomSheetDialog) {
    /**
     * Typed as Activity although the constructor only accepts LoginDispatchActivity, so dismiss
     * checks the type before calling animateSlide.
     */
    val activity: Activity
    /**
     * Comes from the activity's ViewModelProvider, so it is the same LoginViewModel instance the
     * activity gets for itself.
     */
    val viewModel: LoginViewModel?
    var phoneNumberView: TextView? = null
    var sourceView: TextView? = null
    var loginButton: TextView? = null
    var changePhoneView: TextView? = null
    var agreementView: TextView? = null
    var agreementCheckBox: CheckBox? = null
    var progressBar: ProgressBar? = null

    init {
        // setContentView runs first because design_bottom_sheet, the container BottomSheetDialog
        // wraps content in, is looked up right after.
        setContentView(View.inflate(activity, R.layout.dialog_login_one_step, null))
        this.activity = activity
        viewModel = ViewModelProvider(activity).get(LoginViewModel::class.java)
        val sheet = findViewById<FrameLayout>(R.id.design_bottom_sheet)
        // All view lookups and listeners below depend on finding the sheet; if it is null, the
        // layout shows with none of these texts or listeners set.
        if (sheet != null) {
            val params = sheet.layoutParams
            // Height and peek height are both 398dp, so the sheet opens showing its full height.
            params.height = UiUtils.dpToPx(398)
            sheet.layoutParams = params
            val sheetBehavior = BottomSheetBehavior.from(
                sheet
            )
            sheetBehavior.setPeekHeight(UiUtils.dpToPx(398))
            val window = getWindow()
            window?.setNavigationBarColor(context.getColor(R.color.white))
            phoneNumberView = findViewById(R.id.phone_number)
            sourceView = findViewById(R.id.source)
            loginButton = findViewById(R.id.one_step_login)
            changePhoneView = findViewById(R.id.change_phone)
            agreementView = findViewById(R.id.agreement_text)
            agreementCheckBox = findViewById(R.id.agreement)
            progressBar = findViewById(R.id.progress_Bar)
            // For an operatorId other than 1, 2 or 3, the lookup yields null and the source view
            // gets null text, which TextView shows as empty.
            if (sourceView != null) {
                sourceView!!.setText(
                    OperatorRegistry.operators.get(
                        operatorId
                    )?.auth
                )
            }
            if (agreementView != null) {
                val linkColor = Color.parseColor("#4690FF")
                // The sentence embeds the operator's source label; the same label and the operator
                // link are passed again below, falling back to empty strings for an unknown
                // operator.
                var text =
                    "我已阅读并同意《用户协议》 《隐私政策》和" + OperatorRegistry.operators
                        .get(operatorId)?.source + "，未注册用户将会自动注册成功新用户"
                // After the text and null come label and address pairs: two fixed labels with
                // their addresses, then the operator's label and link.
                agreementView!!.setText(
                    buildClickableSpans(
                        activity, linkColor, false,
                        text,
                        null,
                        "《用户协议》", "https://static.example/legal/agreement.html",
                        "《隐私政策》", "https://static.example/legal/privacy.html",
                        OperatorRegistry.operators.get(operatorId)?.source ?: "",
                        OperatorRegistry.operators.get(operatorId)?.link ?: ""
                    )
                )
            }
            phoneNumberView?.text = number
            // A transparent highlight avoids a colored box on tapped spans, and LinkMovementMethod
            // is what lets the spans respond to taps.
            agreementView?.highlightColor = Color.TRANSPARENT
            agreementView?.movementMethod = LinkMovementMethod.getInstance()
            // Both clicks go to dispatcher objects built with a numeric code and this dialog.
            changePhoneView?.setOnClickListener(ViewClickDispatcher(19, this))
            loginButton?.setOnClickListener(ViewClickRouter(23, this))
        }
    }

    override fun dismiss() {
        // The one-tap login is closed before the sheet is hidden, and the activity's slide
        // animation runs afterwards with false.
        AuthApplication.closeOneTapLogin()
        super.dismiss()
        if (activity is LoginDispatchActivity) {
            (activity as LoginDispatchActivity).animateSlide(false)
        }
    }

    @SuppressLint("WrongConstant")
    fun startAuth() {
        // Without prior initialization, a toast is shown and neither the progress bar nor the auth
        // call happens.
        if (!AuthApplication.initialized) {
            ToastUtil.show(0, "预取号未成功")
            return
        }
        // The progress bar is tinted with the brand color and made visible, and VdsAgent is told
        // of the visibility change, before the auth request starts.
        if (progressBar != null) {
            progressBar!!.indeterminateTintList =
                ColorStateList.valueOf(context.getColor(R.color.color_brand_purple))
        }
        if (progressBar != null) {
            progressBar!!.visibility = View.VISIBLE
            VdsAgent.onSetViewVisibility(progressBar, View.VISIBLE)
        }
        // The result arrives through a ListenerAdapter built with code 13 and this dialog; 3000 is
        // passed as the second argument.
        AuthManager.getInstance().loginAuth(ListenerAdapter(13, this), 3000)
    }

    /**
     * Each read of operators puts the three companion entries under keys 1, 2 and 3 into
     * OPERATORS_BY_ID and returns that same shared map, not a copy.
     */
    object OperatorRegistry {
        val operators: LinkedHashMap<Int, MobileOperatorInfo>
            get() {
                OPERATORS_BY_ID[1] = CHINA_MOBILE_INFO
                OPERATORS_BY_ID[2] = CHINA_TELECOM_INFO
                OPERATORS_BY_ID[3] = CHINA_UNICOM_INFO
                return OPERATORS_BY_ID
            }
    }

    companion object {
        /**
         * Shared by every dialog instance; LinkedHashMap keeps insertion order, and putting an
         * existing key again keeps that key's original position.
         */
        val OPERATORS_BY_ID: LinkedHashMap<Int, MobileOperatorInfo> = LinkedHashMap()

        /**
         * Each entry holds four strings; the code reads auth for the source view, and source and
         * link for the agreement text and its operator span.
         */
        val CHINA_MOBILE_INFO: MobileOperatorInfo = MobileOperatorInfo(
            "《中国移动认证服务条款》",
            "认证服务由移动统一认证服务",
            "10086",
            "https://wap.cmpassport.com/resources/html/contract.html"
        )

        val CHINA_TELECOM_INFO: MobileOperatorInfo = MobileOperatorInfo(
            "《天翼数字生活账号认证服务与隐私服务协议》",
            "认证服务由电信统一认证服务",
            "10000",
            "https://e.189.cn/sdk/agreement/detail.do?isWap=true&hidetop=true&appKey="
        )

        val CHINA_UNICOM_INFO: MobileOperatorInfo = MobileOperatorInfo(
            "《联通统一认证服务条款》",
            "认证服务由联通统一认证服务",
            "10010",
            "https://opencloud.wostore.cn/authz/resource/html/disclaimer.html?fromsdk=true"
        )
    }
}
