package app.main.core

import api.FeedWidgetApi
import app.net.GartalorApi
import com.normelix.gartalor.local.bean.PublishAppWidgetBean
import java.util.concurrent.Callable
import kotlin.jvm.internal.Ref

/**
 * Loads the quick-publish widget's text off the main thread into result; on a failed request
 * result keeps what it held.
 */
class PublishWidgetLoadTask(private val result: Ref.ObjectRef<Any>) : Callable<Unit> {
    override fun call() {
        try {
            val body = GartalorApi.createService(FeedWidgetApi::class.java).fetchPublishWidget().execute().body()
            val bean = body?.data() as PublishAppWidgetBean?
            if (body != null && body.isSuccess() && bean != null) {
                result.element = bean
            }
        } catch (_: Throwable) {
        }
    }
}
