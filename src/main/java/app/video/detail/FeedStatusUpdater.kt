/*
 * Sends a new visibility status for one feed through the activity's view model. On success it
 * shows a toast and posts FeedContentStatusEvent with the feed id, and on failure it only logs.
 */
package app.video.detail

import app.client.ClientCallbacks
import okhttp3.FormBody
import com.galravan.mdlog.MDLog
import com.normelix.gartalor.local.event.FeedContentStatusEvent
import com.normelix.gartalor.net.ApiException
import com.normelix.gartalor.ui.video.VideoDetailActivity
import org.greenrobot.eventbus.EventBus
import analytics.Analytics
import app.toast.ToastUtil

class FeedStatusUpdater(private val activity: VideoDetailActivity, private val feedId: String)
    : (Int, Boolean, Int) -> Unit {
    override fun invoke(feedStatus: Int, brandOnly: Boolean, shareMode: Int) {
        val viewModel = activity.viewModel
        val params = FormBody.Builder().apply {
            add("postId", feedId)
            add("status", feedStatus.toString())
            // The form field named shareMode carries brandOnly as "true" or "false", not the
            // shareMode argument.
            add("shareMode", brandOnly.toString())
        }.build()

        viewModel.launchApiWithCallbacks(
            block = UpdateFeedVisibilityCoroutine(viewModel, params, null),
            onSuccess = { data: Any? ->
                if (shareMode == 16) {
                    // Only when shareMode is 16 is the feed's theme reported, and a missing detail
                    // or theme is sent as "0".
                    val feedDetail = activity.feedDetail
                    val theme = feedDetail?.theme?.toString() ?: "0"
                    Analytics.reportTheme(feedId, theme)
                }

                ToastUtil.show(0, "设置成功")
                EventBus.getDefault().post(FeedContentStatusEvent(feedId))
            },
            onFailure = { apiException: ApiException ->
                MDLog.e(ClientCallbacks.invokeAndGetErrorCode(NoopAction, apiException), apiException.errorMessage)
            })
    }
}
