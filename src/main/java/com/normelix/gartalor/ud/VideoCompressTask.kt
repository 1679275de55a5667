package com.normelix.gartalor.ud

import app.anim.VideoCompressor
import app.anim.VideoUtils
import app.anim3.ShareCallbackAdapter
import com.mm.recorduisdk.recorder.model.Video
import ni.AnimationEndCallback

/**
 * The Lua bridge's video compression (LTVideoCompressUtil): compresses the video at [path] within
 * 1080 x 1920, as the publish path does, then calls [success] with the compressed file's path, or
 * [failure] with the compressor's message.
 */
class VideoCompressTask(
    private val path: String?,
    private val success: AnimationEndCallback?,
    private val failure: AnimationEndCallback?
) : Runnable {

    override fun run() {
        val video = Video(path)
        VideoUtils.probeVideo(video)
        VideoCompressor.compressInSize(
            video,
            intArrayOf(1080, 1920),
            ShareCallbackAdapter(null, { out -> success?.call(out) }, { _, _, message -> failure?.call(message) })
        )
    }
}
