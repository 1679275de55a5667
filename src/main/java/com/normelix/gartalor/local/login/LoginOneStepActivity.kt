/*
 * Shows a one-step login screen for the phone number and carrier type passed in the intent. It
 * fills in the carrier's authentication note, then builds the agreement sentence with three
 * clickable links: the user agreement, the privacy policy and the carrier's terms. Tapping the
 * login button shows a progress bar and hands a LoginAuthCallback for this activity to
 * AuthManager. onDestroy issues another loginAuth call with a null callback.
 */
package com.normelix.gartalor.local.login

import android.content.res.ColorStateList
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import app.auth.AuthApplication
import app.shared.core.databinding.ActivityLoginOneStepBinding
import com.ralrarix.mln.kit.wrapper_fundamental.base_business.base.BaseBindingActivity
import app.color.LinkClickableSpan
import app.shared.core.local.login.LoginAuthCallback
import app.login.LoginViewModel as LoginOneStepViewModel
import app.toast.ToastUtil as ToastUtils
import com.galravan.authlib.AuthManager
import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.local.bean.MobileOperatorInfo

class LoginOneStepActivity : BaseBindingActivity<ActivityLoginOneStepBinding>() {

    private var viewModel: LoginOneStepViewModel? = null

    /**
     * Matches the keys 1, 2 and 3 of the operator map. The default 0, or any other value, finds no
     * entry, so every lookup below yields null.
     */
    private var operatorType = 0

    private var phoneNumber: String = ""

    companion object {
        var chinaMobileInfo = MobileOperatorInfo(
            "《中国移动认证服务条款》", "认证服务由移动统一认证服务",
            "10086", "https://wap.cmpassport.com/resources/html/contract.html"
        )
        var telecomInfo = MobileOperatorInfo(
            "《天翼数字生活账号认证服务与隐私服务协议》",
            "认证服务由电信统一认证服务", "10000",
            "https://e.189.cn/sdk/agreement/detail.do?isWap=true&hidetop=true&appKey="
        )
        var unicomInfo = MobileOperatorInfo(
            "《联通统一认证服务条款》",
            "认证服务由联通统一认证服务", "10010",
            "https://opencloud.wostore.cn/authz/resource/html/disclaimer.html?fromsdk=true"
        )

        /**
         * getOperatorInfoMap refills this shared map on every call, overwriting keys 1 to 3 and
         * leaving any other entries in place. Code that reads the field directly before the first
         * call sees an empty map.
         */
        @JvmField
        var operatorInfoMap = mutableMapOf<Int, MobileOperatorInfo>()
        fun getOperatorInfoMap(): Map<Int, MobileOperatorInfo> {
            operatorInfoMap[1] = chinaMobileInfo
            operatorInfoMap[2] = telecomInfo
            operatorInfoMap[3] = unicomInfo
            return operatorInfoMap
        }
    }

    override fun createViewBinding(): ActivityLoginOneStepBinding {
        return ActivityLoginOneStepBinding.inflate(layoutInflater)
    }

    override fun init() {
        viewModel = ViewModelProvider(this).get(LoginOneStepViewModel::class.java)

        phoneNumber = intent.getStringExtra("number") ?: ""
        operatorType = intent.getIntExtra("type", 0)

        viewBinding.source.text = getOperatorInfoMap()[operatorType]?.auth

        viewBinding.agreementText.apply {
            val clickColor = Color.parseColor("#4690FF")
            val link="https://app.example/agreement.html"
            val linkMyPrivacy="https://app.example/privacy.html"

            // With no operator entry, the Kotlin template inserts the literal text "null".
            val privacyText = "我已阅读并同意《用户协议》 《隐私政策》和${getOperatorInfoMap()[operatorType]?.source}，未注册用户将会自动注册成功新用户"

            val ss = SpannableStringBuilder(privacyText)
            // The list holds pairs: each even index is a label and the next index is its URL, and
            // the loop steps by 2. With no operator entry, the third label is "". indexOf("") is
            // 0, so that pair gets a zero-length span at position 0.
            val click=listOf("《用户协议》",link,"《隐私政策》",linkMyPrivacy,getOperatorInfoMap()[operatorType]?.source?:"",getOperatorInfoMap()[operatorType]?.link?:"")
            var i=0
            while(i<click.size){
                // The span covers the first occurrence of the label. For example, i=0 links
                // "《用户协议》" to the agreement URL.
                ss.setSpan(LinkClickableSpan(null, click[i+1],this@LoginOneStepActivity,clickColor,false), privacyText.indexOf(click[i]), (privacyText.indexOf(click[i])+click[i].length), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                i+=2
            }
            text = ss
        }

        viewBinding.phoneNumber.text = phoneNumber

        // LinkMovementMethod is what lets the ClickableSpans receive taps. The transparent
        // highlight keeps the tapped link from being tinted.
        viewBinding.agreementText.highlightColor = Color.TRANSPARENT
        viewBinding.agreementText.movementMethod = LinkMovementMethod.getInstance()

        viewBinding.changePhone.setOnClickListener {
            this.finish()
        }

        viewBinding.oneStepLogin.setOnClickListener {
            this.startOneStepAuth()
        }
    }

    fun startOneStepAuth() {
        // If pre-fetching the number has not succeeded, this shows a toast and returns before the
        // progress bar appears.
        if (!AuthApplication.initialized) {
            ToastUtils.show("预取号未成功", Toast.LENGTH_SHORT)
            return
        }

        viewBinding.progressBar.indeterminateTintList = ColorStateList.valueOf(Color.parseColor("#BB0202"))
        viewBinding.progressBar.visibility = View.VISIBLE
        VdsAgent.onSetViewVisibility(viewBinding.progressBar, View.VISIBLE)

        AuthManager.getInstance().loginAuth(LoginAuthCallback(this), 3000)
    }

    override fun onDestroy() {
        // Runs before super.onDestroy, so the last callback handed to AuthManager is null rather
        // than one holding this activity.
        AuthManager.getInstance().loginAuth(null, 0)
        super.onDestroy()
    }
}
