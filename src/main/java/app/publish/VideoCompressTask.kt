/*
 * Has two roles around one media item. As an RxJava Function, it turns a path into an Observable
 * created from ChatActionHandler and subscribed on the io scheduler. As an ObservableOnSubscribe,
 * it probes the video, picks a target size and starts VideoCompressor. Its listener combines the
 * progress, success and error callbacks, and the success callback emits the compressed path into
 * the emitter given to subscribe.
 */
package app.publish

import app.anim.VideoCompressor
import app.anim.VideoUtils
import app.anim3.ShareCallbackAdapter
import app.callbacks.ChatActionHandler
import app.client.ClientCallbacks
import com.normelix.gartalor.local.bean.LocalMediaWrapper
import com.mm.recorduisdk.recorder.model.Video
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Function
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers

/**
 * 视频压缩任务：压缩视频并把压缩结果发给下游。
 */
class VideoCompressTask(private val wrapper: LocalMediaWrapper) : Function<Any?, Observable<Any?>>, ObservableOnSubscribe<String> {

    override fun subscribe(emitter: ObservableEmitter<String>) {
        val data = wrapper
        val path = data.path
        val successCallback = CompressSuccessCallback(emitter)
        val errorCallback = CompressErrorCallback(data)

        val video = Video(path)
        VideoUtils.probeVideo(video)
        val transcodingSize = intArrayOf(1080, 1920)

        // When width equals 90, the height and orientation values are swapped before sizing.
        if (video.width == 90) {
            val width = video.height
            video.height = video.orientation
            video.orientation = width
        }

        val orientation = video.orientation
        // Example: height 720 and orientation 1280 give a target of {720, 1280}; an orientation of
        // 2560 falls back to {1080, 1920}.
        val targetSize = if (orientation <= 1920) {
            intArrayOf(video.height, orientation)
        } else {
            transcodingSize
        }

        val listener = ShareCallbackAdapter(
            PublishProgressCallback,
            successCallback,
            errorCallback
        )

        VideoCompressor.compressInSize(video, targetSize, listener)
    }

    override fun apply(videoPath: Any): Observable<Any?> {
        val path = videoPath as String
        // setErrorHandler replaces the process-wide RxJava error handler, and this runs again on
        // every apply call.
        RxJavaPlugins.setErrorHandler(ClientCallbacks(7))
        return Observable.create(
            ChatActionHandler(11, wrapper, path)
        ).subscribeOn(Schedulers.io())
    }
}
