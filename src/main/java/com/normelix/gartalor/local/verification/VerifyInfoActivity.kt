/*
 * Shows the verification guide and opens verification with "1" when the body text is tapped while
 * the agreement box is ticked. Otherwise a hint dialog asks for agreement first. The activity is
 * on EventBus from init until onDestroy, and the finish event closes it.
 */
package com.normelix.gartalor.local.verification

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.CheckBox
import android.widget.ScrollView
import android.widget.TextView
import app.binding3.ScrollFormBinding
import app.verification.VerifyInfoCheckAction
import com.normelix.gartalor.R
import com.normelix.gartalor.dialog.CommonHintDialog
import com.normelix.gartalor.local.event.VerifyInfoActivityFinishEvent
import com.ralrarix.mln.kit.wrapper_fundamental.base_business.base.BaseBindingActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 认证引导页：注册流程中说明女性身份认证，勾选协议后进入认证页（from "1"）。
 * The screen closes when the verification it opened posts VerifyInfoActivityFinishEvent.
 */
class VerifyInfoActivity : BaseBindingActivity<ScrollFormBinding>() {

    companion object VerifyInfoLauncher {
        fun start(activity: Context) {
            val intent = Intent(activity, VerifyInfoActivity::class.java)
            // A context that is not an Activity has no task to start into, so NEW_TASK is added;
            // Activity contexts launch into their own task.
            if (activity !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activity.startActivity(intent)
        }

        /**
         * Only forwards to start; both entry points behave the same.
         */
        fun launch(context: Context) {
            start(context)
        }
    }

    override fun createViewBinding(): ScrollFormBinding {
        // Inflated without a parent; the cast below throws unless the layout's root is a
        // ScrollView.
        val view = layoutInflater.inflate(R.layout.activity_verify_info, null, false)
        return ScrollFormBinding(
            view as ScrollView,
            view.findViewById<CheckBox>(R.id.agree_box),
            view.findViewById<TextView>(R.id.title_text),
            view.findViewById<TextView>(R.id.body_text)
        )
    }

    override fun init() {
        // Paired with unregister in onDestroy; without it the subscriber below never hears the
        // finish event.
        EventBus.getDefault().register(this)
        viewBinding.bodyText.setOnClickListener {
            // The box is read at tap time, so ticking it later needs no listener.
            if (viewBinding.agreeBox.isChecked) {
                VerificationActivity.VerificationLauncher.start(this, "1")
            } else {
                // Unticked: the agreement is asked for once more; agreeing ticks it and goes on.
                val dialog = CommonHintDialog(this)
                dialog.setTitle("请阅读并同意认证协议")
                dialog.setContent("认证信息仅用于确认你的女性身份，不会用于其他用途")
                dialog.setPositiveText("同意并继续")
                dialog.setNegativeText("取消")
                dialog.setPositiveClickListener(VerifyInfoCheckAction(this))
                // Cancel only dismisses; the box stays unticked and the next tap shows the dialog
                // again.
                dialog.setNegativeClickListener { dialog.dismiss() }
                dialog.show()
            }
        }
    }

    /**
     * No threadMode is given, so EventBus's default POSTING runs finish() on the thread that posts
     * the event.
     */
    @Subscribe
    fun onVerifyInfoActivityFinishEvent(@Suppress("UNUSED_PARAMETER") event: VerifyInfoActivityFinishEvent) {
        finish()
    }

    override fun onDestroy() {
        // EventBus holds its subscribers strongly, so this drops the bus's reference to the
        // finished activity.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
