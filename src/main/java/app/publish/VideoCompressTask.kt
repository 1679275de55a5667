package app.publish

import app.anim.VideoCompressor
import app.anim.VideoUtils
import app.anim3.ShareCallbackAdapter
import app.callbacks.ChatActionHandler
import app.client.ClientCallbacks
import com.normelix.gartalor.local.bean.LocalMediaWrapper
import com.mm.recorduisdk.recorder.model.Video

/**
 * 视频压缩任务：压缩视频并把压缩结果发给下游。
 */
class VideoCompressTask(private val wrapper: LocalMediaWrapper) : pv.c_2<Any, Any>, lv.d_2<String> {

    /**
     * Compresses the video at wrapper.path. The compressed path goes to CompressSuccessCallback,
     * and failures go to CompressErrorCallback.
     */
    override fun b(emitter: uv.c_2.a_2<String>) {
        val data = wrapper
        val path = data.path
        val successCallback = CompressSuccessCallback(emitter)
        val errorCallback = CompressErrorCallback(data)

        val video = Video(path)
        VideoUtils.probeVideo(video)
        val transcodingSize = intArrayOf(1080, 1920)

        if (video.width == 90) {
            val width = video.height
            video.height = video.orientation
            video.orientation = width
        }

        val orientation = video.orientation
        // If orientation is at most 1920, the target is the probed height and orientation.
        // Otherwise it falls back to 1080 by 1920.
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

    override fun apply(videoPath: Any): Any {
        val path = videoPath as String
        aw.a_2.a = ClientCallbacks(7)
        return uv.c_2(
            ChatActionHandler(11, wrapper, path)
        ).j(bw.a_2.b)
    }
}
