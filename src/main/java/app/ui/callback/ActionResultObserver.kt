/*
 * Routes LiveData results to one of two screens chosen by the constructor's type. Type 0 handles a
 * send-code result for ChangePhoneActivity, and any other type handles a follow-toggle result for
 * NewTopicFeedListActivity. Each branch casts both target and the emitted value on every call. A
 * target of the wrong activity, a value that is not a ResponseEvent, or a null value therefore
 * fails with a cast exception.
 */
package app.ui.callback

import android.widget.Toast
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import com.geetest.captcha.GTCaptcha4Client
import com.geetest.captcha.GTCaptcha4Config
import com.normelix.gartalor.R
import com.normelix.gartalor.local.bean.ResponseEvent
import com.normelix.gartalor.local.event.TopicFollowChangeEvent
import com.normelix.gartalor.local.login.ChangePhoneActivity
import com.normelix.gartalor.local.topic.NewTopicFeedListActivity
import com.normelix.gartalor.net.ApiResponse
import com.normelix.gartalor.ui.search.bean.FollowActionResult
import com.ralrarix.mln.kit.wrapper_fundamental.base_business.base.BaseBindingActivity
import app.binding3.TopicFeedHeaderBinding
import app.dispatch4.ListenerAdapter
import app.dispatch4.ListenerAdapter2
import app.media.MediaCallbacks
import org.greenrobot.eventbus.EventBus
import app.toast.ToastUtil
import analytics.Analytics
import base.AppContext

/**
 * target must be the activity that matches type; the match is only checked by the cast inside
 * onChanged, not when the observer is built.
 */
class ActionResultObserver(val target: BaseBindingActivity<*>, val type: Int) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (type) {
            0 -> {
                val activity = target as ChangePhoneActivity
                if ((value as ResponseEvent<*>).error != null) {
                    val error = value.error
                    // Only error code 3009 starts the GeeTest captcha flow; any other error code
                    // is dropped here with nothing shown, and an event whose error and data are
                    // both null also does nothing.
                    if (error?.errorCode == 3009) {
                        val gtConfig = GTCaptcha4Config.Builder()
                            .setDebug(false) // 不打印极验的debug log
                            .setCanceledOnTouchOutside(true) // 点击空白是否可以关闭loading
                            .build()
                        // 拿到客户端实例
                        val gtCaptcha4Client = GTCaptcha4Client.getClient(activity)
                        // 关闭日志
                        gtCaptcha4Client.setLogEnable(false)
                        // 初始化客户端
                        val captchaId = "YOUR_GEETEST_CAPTCHA_ID"
                        gtCaptcha4Client.init(captchaId, gtConfig)
                        // The success, failure and web-view listeners are attached after init and
                        // before verifyWithCaptcha, so they are in place when verification starts.
                        gtCaptcha4Client
                            .addOnSuccessListener(ListenerAdapter(12, activity))
                            .addOnFailureListener(ListenerAdapter2(8))
                            .addOnWebViewShowListener(MediaCallbacks(6))
                            .verifyWithCaptcha() // 开启验证
                    }
                } else if (value.data != null) {
                    // Data is forwarded only when no error is present, and it must be an
                    // ApiResponse or the cast fails.
                    val response = value.data
                    activity.onSendCodeResponse(response as ApiResponse<*>)
                }
            }

            else -> {
                // The follow button is visible only when followStatus is exactly false; null data
                // or a null status hides it.
                val activity = target as NewTopicFeedListActivity
                (activity.viewBinding as TopicFeedHeaderBinding).followTopic.isVisible =
                    ((value as ResponseEvent<*>).data as FollowActionResult?)?.followStatus == false

                // A null result or null status falls to the else branch, the same as false, so it
                // shows the unfollow toast and posts false.
                if ((value.data as FollowActionResult?)?.followStatus == true) {
                    Analytics.track("follow_topic", mutableMapOf(
                        "topic_ID" to activity.topicId,
                        "follow_source" to AppContext.getContext().resources.getString(R.string.str_hot_topic_detail)
                    ))
                    ToastUtil.show(Toast.LENGTH_SHORT, "已关注，话题下有新内容时会通知你哦")
                    (activity.viewBinding as TopicFeedHeaderBinding).layoutInfo.updateFollowState(true, activity.topicInfo?.topicUi)
                    // Posting TopicFollowChangeEvent lets other EventBus subscribers update their
                    // state for this topicId, while the header call above updates only this
                    // screen.
                    EventBus.getDefault().post(TopicFollowChangeEvent(activity.topicId, true))
                } else {
                    ToastUtil.show(Toast.LENGTH_SHORT, "已取消关注")
                    (activity.viewBinding as TopicFeedHeaderBinding).layoutInfo.updateFollowState(false, activity.topicInfo?.topicUi)
                    EventBus.getDefault().post(TopicFollowChangeEvent(activity.topicId, false))
                }
            }
        }
    }
}
