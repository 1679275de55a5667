/*
 * Collects a new phone number and an SMS code after an identity check. start packs the check's
 * result and the entry point into extras, and init copies them into fields, observes the view
 * model's smsResult and captchaResult, and attaches the focus and click listeners.
 * onSendCodeResponse handles a send-code reply: on success it disables errorText and runs a
 * countdown of COUNTDOWN_SECONDS one-second ticks. disposable holds that countdown, so a new send
 * or onDestroy stops it.
 */
package com.normelix.gartalor.local.login

import android.content.Context
import android.content.Intent
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import app.binding3.EditFormBinding
import app.callbacks.MediaCallback
import app.login.LoginViewModel
import app.toast.ToastUtil
import app.ui.callback.ActionResultObserver
import app.ui.callback.CompositeEventObserver
import app.ui.callback.FocusChangeListener
import com.galravan.photonim.imbase.chat.FocusChangeDispatcher
import com.galravan.photonim.imbase.session.DispatchingClickListener
import com.galravan.photonim.imbase.session.SwitchClickListener
import com.normelix.gartalor.R
import com.normelix.gartalor.net.ApiResponse
import com.ralrarix.mln.kit.wrapper_fundamental.base_business.base.BaseBindingActivity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref

/**
 * 更换手机号：身份确认通过后进入，填写新手机号和短信验证码提交。
 * The identity check's result (resultCode, resultReason, params) and the checked name and id
 * number are sent with the new number; from tells the entry ("change_phone", or
 * "change_phone_not_login" before login).
 */
class ChangePhoneActivity : BaseBindingActivity<EditFormBinding>() {

    companion object ChangePhoneStarter {
        /**
         * One tick per second for 60 ticks, so the send view waits about a minute.
         */
        private const val COUNTDOWN_SECONDS = 60

        fun start(
            ctx: Context,
            originalPhone: String,
            resultCode: String,
            resultReason: String,
            params: String,
            realName: String,
            idNumber: String,
            entrySource: String
        ) {
            // realName, idNumber and entrySource go in under the keys "realName", "idNumber" and
            // "from", the keys init reads back.
            ctx.startActivity(Intent(ctx, ChangePhoneActivity::class.java).apply {
                putExtra("originalPhone", originalPhone)
                putExtra("resultCode", resultCode)
                putExtra("resultReason", resultReason)
                putExtra("params", params)
                putExtra("realName", realName)
                putExtra("idNumber", idNumber)
                putExtra("from", entrySource)
            })
        }
    }

    var originalPhone = ""
    var resultCode = ""
    var resultReason = ""
    var params = ""
    var name = ""
    var number = ""
    var from = ""
    var viewModel: LoginViewModel? = null
    /** The running send-code countdown; disposed on the next send and when the screen closes. */
    var disposable: Disposable? = null

    override fun createViewBinding(): EditFormBinding {
        val view = layoutInflater.inflate(R.layout.activity_change_phone, null, false)
        return EditFormBinding(
            view as ConstraintLayout,
            view.findViewById<AppCompatEditText>(R.id.title_edit),
            view.findViewById<AppCompatEditText>(R.id.content_edit),
            view.findViewById<LinearLayoutCompat>(R.id.toolbar_container),
            view.findViewById<TextView>(R.id.counter),
            view.findViewById<ProgressBar>(R.id.progress_bar),
            view.findViewById<TextView>(R.id.submit_text),
            view.findViewById<TextView>(R.id.hint_text),
            view.findViewById<TextView>(R.id.error_text)
        )
    }

    override fun init() {
        // Each absent extra becomes "".
        originalPhone = intent.getStringExtra("originalPhone") ?: ""
        resultCode = intent.getStringExtra("resultCode") ?: ""
        resultReason = intent.getStringExtra("resultReason") ?: ""
        params = intent.getStringExtra("params") ?: ""
        name = intent.getStringExtra("realName") ?: ""
        number = intent.getStringExtra("idNumber") ?: ""
        from = intent.getStringExtra("from") ?: ""
        viewModel = ViewModelProvider(this).get(LoginViewModel::class.java)
        // The observers are tied to this activity's lifecycle, so they stop receiving updates once
        // it is destroyed.
        viewModel?.smsResult?.observe(this, CompositeEventObserver(0, this))
        viewModel?.captchaResult?.observe(this, ActionResultObserver(this, 0))
        viewBinding.titleEdit.onFocusChangeListener = FocusChangeDispatcher(1, this)
        viewBinding.contentEdit.onFocusChangeListener = FocusChangeListener(0, this)
        viewBinding.errorText.setOnClickListener(SwitchClickListener(19, this))
        viewBinding.submitText.setOnClickListener(DispatchingClickListener(14, this))
    }

    /**
     * Hides the progress bar and shows the message in hintText; a null message leaves the hint
     * empty but visible.
     */
    fun showError(msg: String?) {
        viewBinding.progressBar.visibility = android.view.View.GONE
        viewBinding.hintText.text = msg ?: ""
        viewBinding.hintText.visibility = android.view.View.VISIBLE
    }

    fun showTip(msg: String) {
        ToastUtil.show(0, msg)
    }

    /** An ec of 0 means the code went out: the send button waits a minute, counting down. */
    fun onSendCodeResponse(response: ApiResponse<*>) {
        // On a nonzero ec the countdown is not started and errorText stays enabled.
        if (response.ec != 0) {
            showError(response.errmsg)
            return
        }
        ToastUtil.show(0, "发送成功")
        viewBinding.errorText.isEnabled = false
        // Any running countdown is stopped first, so two intervals never tick into the view at
        // once.
        disposable?.dispose()
        // The IntRef gives the tick callback a mutable counter starting at 60, shared with it by
        // reference.
        val remaining = Ref.IntRef()
        remaining.element = COUNTDOWN_SECONDS
        val tick = MediaCallback(4, remaining, this)
        // interval emits 0, 1, 2 and so on, the first after one second; take(60) ends the stream
        // after the 60th emission. Each tick is observed on the main thread before the callback
        // gets it.
        disposable = Observable.interval(1L, TimeUnit.SECONDS)
            .take(COUNTDOWN_SECONDS.toLong())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { tick.accept(it) }
    }

    override fun onDestroy() {
        // Disposing here stops ticks from reaching a destroyed screen.
        disposable?.dispose()
        disposable = null
        super.onDestroy()
    }
}
