/*
 * Reports a failed upload as an ordinary item, UploadMediaResult(false, null), and then completes
 * the emitter, so a consumer counting results still receives one. Afterwards it tracks the failure
 * and passes the tag to deleteFile.
 */
package app.publish

import io.reactivex.ObservableEmitter
import com.normelix.gartalor.local.bean.UploadMediaResult

/**
 * 视频上传失败回调。
 */
class UploadErrorCallback(
    private val emitter: ObservableEmitter<UploadMediaResult>,
    private val tag: String
) : Function0<Unit> {

    override fun invoke() {
        val uploadResult = com.normelix.gartalor.local.bean.UploadMediaResult(false, null)
        emitter.onNext(uploadResult)
        emitter.onComplete()
        PublishManager.trackPublishEvent("uploadError", tag)
        PublishManager.deleteFile(tag)
    }
}
