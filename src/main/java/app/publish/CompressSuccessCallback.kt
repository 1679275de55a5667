/*
 * Ends the compression stream with one item and then completes it. The item is the compressed
 * path, or an empty string when the compressor passes null. A compressSuccess event is also
 * recorded; it uses the raw argument, so a null path shows as the word null.
 */
package app.publish

import io.reactivex.ObservableEmitter

/**
 * 视频压缩成功回调，把压缩后的路径发给下游。
 */
class CompressSuccessCallback(private val emitter: ObservableEmitter<String>) : Function1<String?, Unit> {
    override fun invoke(compressedPath: String?) {
        val path = compressedPath ?: ""
        emitter.onNext(path)
        emitter.onComplete()
        PublishManager.trackPublishEvent("compressSuccess", "video path is $compressedPath")
    }
}
