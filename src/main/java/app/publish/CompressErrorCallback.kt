/*
 * Handles a failed video compression for one local media item. It first posts publish state 4 with
 * the item's path as the cover. It then records two compressError tracking events: the first
 * carries the error code and message, and the second dumps fields of the Video. Last, it posts
 * state 0, so listeners of the publish state see 4 before the reset to 0.
 */
package app.publish

import com.galravan.mdlog.MDLog
import com.normelix.gartalor.local.bean.LocalMediaWrapper
import com.mm.recorduisdk.recorder.model.Video

/**
 * 视频压缩失败回调。
 */
class CompressErrorCallback(private val wrapper: LocalMediaWrapper) : Function3<Video, Int, String, Unit> {
    override fun invoke(video: Video, errorCode: Int, errorMsg: String) {
        MDLog.i("PublishManager", "\u538b\u7f29\u5931\u8d25 thread:${Thread.currentThread().name}")
        PublishManager.postPublishState(4, mediaCoverUrl = wrapper.path)

        PublishManager.trackPublishEvent(
            "compressError",
            "\u89c6\u9891\u538b\u7f29\u5931\u8d25 ${wrapper.path} errorCode $errorCode msg $errorMsg"
        )
        PublishManager.trackPublishEvent(
            "compressError",
            "\u89c6\u9891\u538b\u7f29\u5931\u8d25\u5177\u4f53\u53c2\u6570 path ${video.path} " +
                    "size ${video.cropX} avgBitrate ${video.cropY} width ${video.height} " +
                    "height ${video.orientation} length ${video.duration} hasTranscoding ${video.hasAudio} " +
                    "isChosenFromLocal ${video.reversed} osPercent ${video.volume} frameRate ${video.scale} " +
                    "isCut ${video.muted} soundPitchMode ${video.startOffset} " +
                    "originSize ${video.trimStart} psPercent ${video.musicVolume} playingMusic ${video.music}"
        )
        PublishManager.postPublishState(0)
    }
}
