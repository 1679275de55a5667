package app.publish

import com.normelix.gartalor.local.bean.UploadMediaResult

/**
 * 视频上传失败回调。
 */
class UploadErrorCallback(
    private val emitter: uv.c_2.a_2<UploadMediaResult>,
    private val tag: String
) : Function0<Unit> {

    override fun invoke() {
        // Failure is emitted as a normal result with no media JSON, and the temporary file is
        // still deleted.
        val uploadResult = com.normelix.gartalor.local.bean.UploadMediaResult(false, null)
        emitter.f(uploadResult)
        emitter.b()
        PublishManager.trackPublishEvent("uploadError", tag)
        PublishManager.deleteFile(tag)
    }
}
