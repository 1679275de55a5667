/*
 * Turns compression progress into a percent in the 0 to 50 range and posts it on the EventBus. For
 * example, 0.5 becomes 50 and then 25, and 1.0 becomes 50.
 */
package app.publish

import com.galravan.mdlog.MDLog
import com.normelix.gartalor.local.event.OnPublishProgressEvent
import org.greenrobot.eventbus.EventBus

/**
 * 视频压缩进度回调。
 */
object PublishProgressCallback : Function1<Number, Unit> {
    override fun invoke(progress: Number) {
        val percent = (progress.toFloat() * 100).toInt() / 2
        EventBus.getDefault().post(OnPublishProgressEvent(percent))
        MDLog.i("PublishManager", "onProgress thread:${Thread.currentThread().name} ${progress.toFloat()}")
    }
}
