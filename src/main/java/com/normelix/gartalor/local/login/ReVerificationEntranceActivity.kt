/*
 * Shows the entry screen for re-verifying identity. onCreate logs a page-show event and colours
 * the navigation bar. init binds the to_reverification text to a click listener that receives the
 * FaceVerifyViewModel. createViewBinding checks the layout's required views. Leaving with back
 * posts ReVerifyActivityFinishToLoginEvent on the default EventBus so that subscribers can react.
 */
package com.normelix.gartalor.local.login

import android.os.Bundle
import android.widget.ScrollView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import androidx.lifecycle.ViewModelProvider

import analytics.Analytics
import app.setting.ApiRequestHelper
import feed.share.FeedBaseActivity
import androidx.viewbinding.ViewBinding
import app.click.ActionClickListener2
import com.normelix.gartalor.R
import com.normelix.gartalor.local.event.ReVerifyActivityFinishToLoginEvent
import app.binding3.ScrollViewBinding
import app.verification.FaceVerifyViewModel
import org.greenrobot.eventbus.EventBus

class ReVerificationEntranceActivity: FeedBaseActivity<androidx.viewbinding.ViewBinding>() {
    companion object{
        const val defaultCode = 0
    }

    var viewModel: ApiRequestHelper? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 进入实名校验界面曝光
        Analytics.track("change_phone_idcheck_pageshow", null)
        // 调整底部导航条样式颜色
        window.navigationBarColor = getColor(R.color.color_primary_bg)
    }

    override fun onBackPressed() {
        // The event is posted after super.onBackPressed, so it fires only for back presses and not
        // when this screen finishes in any other way.
        super.onBackPressed()
        // 发送关闭实名界面通知登录手机号界面关闭
        EventBus.getDefault().post(ReVerifyActivityFinishToLoginEvent())
    }


    override fun init() {
        val factory = ViewModelProvider(this@ReVerificationEntranceActivity)
        // This view model is kept in a field, but the click listener below is given only the
        // face-verification view model.
        viewModel = factory.get<ApiRequestHelper>(ApiRequestHelper::class.java)
        val faceVerifyViewModel = ViewModelProvider(this)[FaceVerifyViewModel::class.java]
        (viewBinding as ScrollViewBinding).apply {
            textView.setOnClickListener(
                ActionClickListener2(
                    6,
                    faceVerifyViewModel,
                    this@ReVerificationEntranceActivity
                )
            )
        }
    }

    override fun createViewBinding(): ViewBinding {
        val view = layoutInflater.inflate(R.layout.activity_revertion_entrance, null, false)
        // 依次查找必需的子视图，缺失时抛出异常并给出对应的资源名
        var id = R.id.root
        // The root must be a ScrollView that contains a ConstraintLayout with id root. Only the
        // ScrollView and the to_reverification text are kept in the binding.
        if (ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.root) != null) {
            val scrollView = view as ScrollView
            id = R.id.sub_title
            if (ViewBindings.findChildViewById<TextView>(view, R.id.sub_title) != null) {
                id = R.id.title
                if (ViewBindings.findChildViewById<TextView>(view, R.id.title) != null) {
                    id = R.id.to_reverification
                    val textView = ViewBindings.findChildViewById<TextView>(view, R.id.to_reverification)
                    if (textView != null) {
                        id = R.id.top_image
                        if (ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.top_image) != null) {
                            return ScrollViewBinding(scrollView, textView)
                        }
                    }
                }
            }
        }
        // id names the first required view that was not found.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
