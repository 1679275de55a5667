/*
 * Runs a sign-in screen that takes a phone number and an SMS code. createViewBinding inflates the
 * layout and checks each required child view. init wires the focus, text and click listeners and
 * the clickable agreement links. initData attaches observers to the LoginViewModel's SMS and
 * captcha results. Both text watchers call updateSubmitState, which enables the login button only
 * for an 11-character phone and a 6-character code. sendVerifyCode handles a send-code response by
 * starting a one-second timer and keeps its subscription in disposable, so a later send or
 * onDestroy can cancel it. submitLogin posts the credentials and routes the user by the register
 * status that comes back.
 */
package com.normelix.gartalor.local.login

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.CheckBox
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import androidx.lifecycle.ViewModelProvider

import app.callbacks.ActionDispatcher
import feed.share.FeedBaseActivity
import androidx.viewbinding.ViewBinding
import app.ui.callback.AgreementLinkSpan
import app.ui.callback.EventObserverDispatcher
import app.ui.callback.FocusChangeHandler
import app.ui.callback.PhoneFocusListener
import app.ui.callback.SearchResultObserver
import com.galravan.photonim.imbase.session.ViewClickRouter
import com.galravan.photonim.imbase.session.ViewClickDispatcher
import com.geetest.captcha.GTCaptcha4Client
import com.normelix.gartalor.MainActivity
import com.normelix.gartalor.R
import com.normelix.gartalor.local.common.CommonToolBar
import com.normelix.gartalor.local.verification.VerificationActivity
import com.normelix.gartalor.local.verification.VerifyInfoActivity
import com.normelix.gartalor.local.verification.VerifyInviteCodeActivity
import com.normelix.gartalor.net.ApiResponse
import app.binding3.CheckBoxEditBinding
import app.dispatch4.CallbackDispatcher
import app.dispatch4.SwitchingCallback
import java.util.concurrent.TimeUnit
import prefs.ActivityRef
import kotlin.jvm.internal.Ref
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.observers.LambdaObserver
import app.anim3.RiskManager
import startup.ProcessorRegistry
import app.toast.ToastUtil
import app.color.DebouncedClickListener
import app.color.FlagHolder
import app.login.LoginViewModel
import app.login.SmsLoginContinuation
import app.login.VerifyLoginErrorHandler
import app.login.VerifyLoginResponseHandler
import app.push4.FollowAppWidget

/**
 * Every method casts viewBinding to CheckBoxEditBinding, so that cast only holds while
 * createViewBinding keeps returning that type.
 */
class LoginPhoneActivity : FeedBaseActivity<androidx.viewbinding.ViewBinding>() {
    /**
     * launch starts this screen with a plain explicit intent that carries no extras, and the
     * companion start simply forwards to it.
     */
    object Launcher {
        @JvmStatic
        fun launch(context: Activity) {
            context.startActivity(Intent(context, LoginPhoneActivity::class.java))
        }
    }

    var viewModel: LoginViewModel? = null
    /**
     * Holds the running countdown subscription from sendVerifyCode. It is disposed and cleared
     * before each new countdown and in onDestroy, so at most one timer is subscribed at a time.
     */
    var disposable: Disposable? = null
    /**
     * Destroyed in onDestroy when it is non-null.
     */
    var captchaClient: GTCaptcha4Client? = null
    /**
     * Built in init from this activity's window manager and decor view, and released in onDestroy.
     */
    private var keyboardHelper: ActivityRef? = null
    var retryCount = defaultCode

    companion object {
        const val defaultCode = 0

        fun start(context: Activity) {
            Launcher.launch(context)
        }
    }

    override fun init() {
        // The keyboard state listener receives this activity together with the fixed tag 8.
        keyboardHelper = ActivityRef(
            activity = this,
            windowManager = windowManager,
            decor = window.decorView,
            keyboardStateListener = SwitchingCallback(8, this)
        )
        (viewBinding as CheckBoxEditBinding).apply {
            // The phone field and the code field each get their own focus listener, both built
            // around this activity.
            val phoneFocusListener = PhoneFocusListener(this@LoginPhoneActivity)
            editPhone.onFocusChangeListener = phoneFocusListener
            val verifyCodeFocusListener = FocusChangeHandler(0, this@LoginPhoneActivity)
            editVerifyCode.onFocusChangeListener = verifyCodeFocusListener

            editPhone.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    text: CharSequence?,
                    start: Int,
                    p2: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(text: CharSequence?, start: Int, p2: Int, before: Int) {
                }

                // Runs after every edit, including a deletion that empties the field, so the
                // border, the text colour and the login button always match the current contents.
                override fun afterTextChanged(info: Editable?) {
                    // 设置 edit_phone 的背景
                    if (!editPhone.text.isNullOrEmpty()) {
                        editPhone.background =
                            getDrawable(R.drawable.bg_59dp_corner_white_color_1dp_black_border)
                        // 设置edit_phone有文本时的字体颜色为纯黑色
                        editPhone.setTextColor(Color.BLACK)
                    } else {
                        editPhone.background =
                            getDrawable(R.drawable.bg_59dp_corner_white_color_1dp_black5_border)
                        // 设置edit_phone无文本时的字体颜色
                        editPhone.setTextColor(getColor(R.color.color_010001_30))
                    }
                    // 调用 LoginPhoneActivity 的 updateSubmitState 方法
                    updateSubmitState(this@LoginPhoneActivity)
                }

            })

            // Applies the same styling rule as the phone field. Both watchers end in
            // updateSubmitState, so whichever field changed last decides the button state, using
            // the other field's current text.
            editVerifyCode.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    text: CharSequence?,
                    start: Int,
                    p2: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(text: CharSequence?, start: Int, p2: Int, before: Int) {
                }

                override fun afterTextChanged(info: Editable?) {
                    // 设置 edit_verify_code 的背景
                    if (!editVerifyCode.text.isNullOrEmpty()) {
                        editVerifyCode.background =
                            getDrawable(R.drawable.bg_59dp_corner_white_color_1dp_black_border)
                        // 设置edit_verify_code有文本时的字体颜色为纯黑色
                        editVerifyCode.setTextColor(Color.BLACK)
                    } else {
                        editVerifyCode.background =
                            getDrawable(R.drawable.bg_59dp_corner_white_color_1dp_black5_border)
                        // 设置edit_verify_code无文本时的字体颜色
                        editVerifyCode.setTextColor(getColor(R.color.color_010001_30))
                    }
                    // 调用 LoginPhoneActivity 的 updateSubmitState 方法
                    updateSubmitState(this@LoginPhoneActivity)
                }
            })

            // 聚焦
            editPhone.requestFocus()
            // 设置透明的高亮颜色
            agreementText.highlightColor = Color.TRANSPARENT
            val agreement = "《用户协议》"
            val privacy = "《隐私政策》"
            val userAgreement = "https://legal.example/agreement.html"
            val privacyAgreement = "https://legal.example/privacy.html"

            // Each title appears once in this sentence, so indexOf finds its only position. The
            // agreement title spans 7 to 13, after the seven leading characters, and the privacy
            // title spans 14 to 20, after the one-character joiner.
            var finalText = "我已阅读并同意${agreement}和${privacy}，未注册用户将会自动注册成功新用户"
            val spannableString = SpannableStringBuilder(finalText)

            for ((key, value) in mapOf(agreement to userAgreement, privacy to privacyAgreement)) {
                // Each span is built with this activity and the URL paired with its title in the
                // map.
                val span = AgreementLinkSpan(this@LoginPhoneActivity, value)
                val start = finalText.indexOf(key)
                val end = start + key.length
                // SPAN_EXCLUSIVE_EXCLUSIVE stops the span from growing when text is inserted at
                // either edge.
                spannableString.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            agreementText.text = spannableString
            // Without LinkMovementMethod the TextView would not pass taps on to the clickable
            // spans.
            agreementText.movementMethod = LinkMovementMethod.getInstance()
            // 获取验证码按钮的点击监听事件
            verifyCode.setOnClickListener(
                DebouncedClickListener(
                    ViewClickDispatcher(20, this@LoginPhoneActivity)
                )
            )
            // 登录按钮的点击监听事件
            textLogin.setOnClickListener(
                ViewClickRouter(24, this@LoginPhoneActivity)
            )

            // 无法使用手机号点击监听事件
            val phoneBan = "手机号无法使用？"
            val phoneBanText = SpannableStringBuilder(phoneBan)
            // Makes the whole prompt one tap target that opens the verification flow with a fixed
            // argument.
            val clickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    VerificationActivity.VerificationLauncher.launch(context = this@LoginPhoneActivity, "9")
                }

                override fun updateDrawState(ds: TextPaint) {
                    // super applies the default link styling, including the underline, and the
                    // next lines then replace its colour with a fixed blue and make the text bold.
                    super.updateDrawState(ds)
                    ds.color = Color.parseColor("#4690FF")
                    // 使用系统默认的黑体字体，使其加粗
                    val typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD)
                    ds.typeface = typeface
                }
            }
            // 应用 ClickableSpan 到整个文本
            phoneBanText.setSpan(clickableSpan, 0, phoneBanText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            phoneChangeText.text = phoneBanText
            phoneChangeText.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 设置底部导航栏颜色
        window.navigationBarColor = getColor(R.color.color_primary_bg)
    }

    /**
     * Disposing here stops timer ticks from reaching a destroyed activity. The captcha client and
     * keyboard helper are released in the same pass.
     */
    override fun onDestroy() {
        super.onDestroy()
        disposable?.dispose()
        disposable = null
        captchaClient?.destroy()
        keyboardHelper?.release()
    }

    override fun initData() {
        // ViewModelProvider(this) scopes the view model to this activity, so it survives
        // configuration changes.
        val factory = ViewModelProvider(this)
        viewModel = factory.get(LoginViewModel::class.java)
        viewModel?.apply {
            // Both observers are registered with this activity as lifecycle owner, so they stop
            // receiving updates once it is destroyed. A null LiveData is skipped without error.
            smsResult?.observe(
                this@LoginPhoneActivity,
                EventObserverDispatcher(0, this@LoginPhoneActivity)
            )
            captchaResult?.observe(
                this@LoginPhoneActivity,
                SearchResultObserver(0, this@LoginPhoneActivity)
            )
        }
    }

    /**
     * Every child looked up here must exist, or inflation of this screen fails with an exception.
     */
    override fun createViewBinding(): ViewBinding {
        val view = layoutInflater.inflate(R.layout.activity_login_phone, null, false)
        // 依次查找必需的子视图，缺失时抛出异常并给出对应的资源名
        var id = R.id.agreement
        val agreement = ViewBindings.findChildViewById<CheckBox>(view, R.id.agreement)
        if (agreement != null) {
            id = R.id.agreement_text
            val agreementText = ViewBindings.findChildViewById<TextView>(view, R.id.agreement_text)
            if (agreementText != null) {
                id = R.id.common_tool_bar
                // common_tool_bar, title and title_sub are only checked for presence, and the
                // binding keeps no reference to them.
                if (ViewBindings.findChildViewById<CommonToolBar>(view, R.id.common_tool_bar) != null) {
                    id = R.id.edit_phone
                    val editPhone = ViewBindings.findChildViewById<AppCompatEditText>(view, R.id.edit_phone)
                    if (editPhone != null) {
                        id = R.id.edit_verify_code
                        val editVerifyCode = ViewBindings.findChildViewById<AppCompatEditText>(view, R.id.edit_verify_code)
                        if (editVerifyCode != null) {
                            id = R.id.phone_change_text
                            val phoneChangeText = ViewBindings.findChildViewById<TextView>(view, R.id.phone_change_text)
                            if (phoneChangeText != null) {
                                id = R.id.progress_Bar
                                val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, R.id.progress_Bar)
                                if (progressBar != null) {
                                    id = R.id.text_login
                                    val textLogin = ViewBindings.findChildViewById<TextView>(view, R.id.text_login)
                                    if (textLogin != null) {
                                        id = R.id.title
                                        if (ViewBindings.findChildViewById<TextView>(view, R.id.title) != null) {
                                            id = R.id.title_sub
                                            if (ViewBindings.findChildViewById<TextView>(view, R.id.title_sub) != null) {
                                                id = R.id.verify_code
                                                val verifyCode = ViewBindings.findChildViewById<TextView>(view, R.id.verify_code)
                                                if (verifyCode != null) {
                                                    // The root view is cast to ConstraintLayout, so the
                                                    // layout's root must be that type or this throws
                                                    // ClassCastException.
                                                    return CheckBoxEditBinding(
                                                        view as ConstraintLayout, agreement, agreementText,
                                                        editPhone, editVerifyCode, phoneChangeText,
                                                        progressBar, textLogin, verifyCode
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id still holds the last ID looked up, which is the first one that came back null. For
        // example, if edit_phone is missing, the message names edit_phone even though the views
        // before it were found.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    fun sendVerifyCode(apiResponse: ApiResponse<Any>) {
        // ec 0 counts as success. Any other value only shows the server's message and leaves the
        // send button enabled.
        if (apiResponse.ec == 0) {
            ToastUtil.show(0, "发送成功")
            (viewBinding as CheckBoxEditBinding).verifyCode.isEnabled = false
            (viewBinding as CheckBoxEditBinding).verifyCode.setTextColor(getColor(R.color.black_30))

            // The IntRef is shared with the onNext handler, so every tick sees the same counter,
            // which starts at 60.
            val jd = Ref.IntRef()
            jd.element = 60
            // 判断当前点击发送验证码的订阅者关系是否存在，存在则取消并置空
            disposable?.dispose()
            disposable = null

            // With an initial delay of 0, interval emits its first tick at once and then one per
            // second on ProcessorRegistry.primaryEngine. It keeps emitting until the subscription
            // is disposed.
            val publisher = Observable.interval(
                0L,
                1L,
                TimeUnit.SECONDS,
                ProcessorRegistry.primaryEngine
            ) // 创建时间序列
                .observeOn(AndroidSchedulers.mainThread()) // 指定发射序列发生的线程

            val onNext = ActionDispatcher(7, jd, this@LoginPhoneActivity)
            val onError = CallbackDispatcher(7, this@LoginPhoneActivity)

            // LambdaObserver is itself a Disposable, which is why it can be stored in disposable
            // after subscribing. The completion and subscribe callbacks do nothing.
            val observer = LambdaObserver<Long>(
                onNext,
                onError,
                Functions.EMPTY_ACTION,
                Functions.emptyConsumer()
            )

            publisher.subscribe(observer) // 使用 observer 处理发布者发布的时间序列元素

            disposable = observer // 更新 disposable 为当前获取验证码时的订阅者
        } else {
            ToastUtil.show(0, apiResponse.errmsg)
        }
    }

    /**
     * Shows the progress bar, sends the entered phone number and code, and hides the bar again in
     * both the success handler and the error handler.
     */
    fun submitLogin() {

        (viewBinding as CheckBoxEditBinding).apply {
            // 显示登录时转圈进度条，并设置进度条的颜色
            val progressColor = ColorStateList.valueOf(getColor(R.color.color_brand_purple))
            progressBar.indeterminateTintList = progressColor
            progressBar.setVisibility(View.VISIBLE)
            viewModel?.apply {
                val phoneNumber = editPhone.text.toString()
                val smsCode = editVerifyCode.text.toString()
                // The country code is always +86, and the phone number and code are sent exactly
                // as typed, without trimming.
                val params = mapOf(
                    "countryCode" to "+86",
                    "phoneNumber" to phoneNumber,
                    "smsCode" to smsCode
                )
                // launchApiWithCallbacks receives the SmsLoginContinuation for these params along
                // with separate success and error handlers.
                launchApiWithCallbacks(false, SmsLoginContinuation(this@apply, params, null),
                    VerifyLoginResponseHandler { apiResponse ->
                        // 隐藏登录时转圈进度条
                        progressBar.setVisibility(View.GONE)
                        // Missing data or a missing profile yields 0. That value falls to the else
                        // branch below and is reported as a register.
                        val registerStatus = apiResponse.data()?.profile?.curRegisterStatus ?: 0
                        FlagHolder.checkFlagAlt()
                        FlagHolder.checkFlagAlt()
                        // Navigation and risk reporting happen only when ec is 0. Otherwise only
                        // the error message is shown and the user stays on this screen.
                        if (apiResponse.ec == 0) {
                            when (registerStatus) {
                                1 -> {
                                    // 跳转至输入邀请码界面
                                    startActivity(Intent(this@LoginPhoneActivity, VerifyInviteCodeActivity::class.java))
                                }
                                2 -> {
                                    // 跳转至认证界面
                                    VerifyInfoActivity.VerifyInfoLauncher.launch(this@LoginPhoneActivity)
                                }
                                3 -> {
                                    // 跳转编辑资料界面
                                    LoginEditProfileActivity.Launcher.start(this@LoginPhoneActivity)
                                }
                                4 -> {
                                    // 桌面小widget部件动态更新
                                    // 首先获取实例化
                                    val appWidgetManager = AppWidgetManager.getInstance(this@LoginPhoneActivity)
                                    // 获取该组件构成的ComponentName
                                    val componentName = ComponentName(this@LoginPhoneActivity, FollowAppWidget::class.java)
                                    // 通过ComponentName实例获取对应该组件所有实例的ID组成的数组
                                    // 如果该数组有数据则更新
                                    appWidgetManager.getAppWidgetIds(componentName).let {
                                        // The update broadcast goes out only when at least one
                                        // FollowAppWidget instance is placed, while the main
                                        // screen opens either way.
                                        if (it != null && it.isNotEmpty()) {
                                            // 创建Intent
                                            val updateIntent = Intent(this@LoginPhoneActivity, FollowAppWidget::class.java)
                                            // 将action指定为动态更新widget的action常量
                                            updateIntent.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
                                            // 指定要更新的小部件信息
                                            updateIntent.putExtra(
                                                "widget_type",
                                                "FollowAppWidget"
                                            )
                                            // 发送广播给定义的FollowAppWidget
                                            this@LoginPhoneActivity.sendBroadcast(updateIntent)
                                        }
                                    }
                                    // 直接转到首页
                                    MainActivity.TabLauncher.startMainActivity(this@LoginPhoneActivity)
                                }
                                5 -> {
                                    startActivity(Intent(this@LoginPhoneActivity, ReVerificationEntranceActivity::class.java))
                                }
                                else -> {
                                    // 跳到认证引导界面
                                    VerifyInfoActivity.VerifyInfoLauncher.launch(this@LoginPhoneActivity)
                                }
                            }
                            // This runs after the navigation call. Only status 4 counts as a
                            // login, and every other status, including the default 0, counts as a
                            // register.
                            if (registerStatus == 4) {
                                RiskManager.report("login")
                            } else {
                                RiskManager.report("register")
                            }

                        } else {
                            ToastUtil.show(0, apiResponse.errmsg)
                        }
                    },
                    VerifyLoginErrorHandler {
                        // 隐藏登录时转圈进度条
                        progressBar.setVisibility(View.GONE)
                    }
                )
            }
        }

    }

    /**
     * Enables the login button only when the phone has exactly 11 characters and the code exactly
     * 6. For example, a 10-character phone with a 6-character code stays disabled and grey. The
     * empty checks are covered by the length checks, because empty or null text never has length
     * 11 or 6.
     */
    private fun updateSubmitState(activity: LoginPhoneActivity) {
        val binding = activity.viewBinding as CheckBoxEditBinding
        if ((binding.editVerifyCode.text.isNullOrEmpty() || binding.editPhone.text.isNullOrEmpty()) || (binding.editPhone.text?.length != 11 || binding.editVerifyCode.text?.length != 6)) {
            binding.textLogin.isEnabled = false
            binding.textLogin.setTextColor(getColor(R.color.black_30))
        } else {
            binding.textLogin.isEnabled = true
            binding.textLogin.setTextColor(getColor(R.color.black))
        }
    }
}
