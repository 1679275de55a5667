/*
 * Puts the detail screen into an error state, hiding the content, bottom and comment layouts
 * whatever the error.
 */
package app.video.detail

import android.view.View
import app.tasks.TaskRunnable
import com.normelix.gartalor.net.ApiException
import com.normelix.gartalor.ui.video.VideoDetailActivity
import bus.EventBus2

/**
 * 处理获取视频详情失败的error回调
 */
class VideoDetailErrorHandler(private val activity: VideoDetailActivity) : Function1<ApiException?, Unit> {
    override fun invoke(apiException: ApiException?) {
        // Only code 410002 shows the server message and schedules a delayed TaskRunnable keyed by
        // the activity's hash code. A null exception or any other code shows the empty state.
        if (apiException != null && apiException.errorCode == 410002) {
            activity.emptyView.showNetError()
            activity.emptyView.updateEmptyText(apiException.errorMessage)
            EventBus2.postDelayed(activity.hashCode(), TaskRunnable(12, activity), 2000)//延迟两秒执行
        } else {
            activity.emptyView.showEmpty()
        }

        activity.contentLayout.visibility = View.GONE
        activity.bottomLayout.visibility = View.GONE
        activity.commentContainerLayout.visibility = View.GONE
    }
}
