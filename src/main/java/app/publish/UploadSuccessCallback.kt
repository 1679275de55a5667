/*
 * Handles a finished upload. It sets the shared success flag, builds the media JSON from the
 * wrapper and the returned filename, and stores that JSON in the shared holder. It then emits one
 * successful UploadMediaResult and completes. The Ref holders let the code that created them read
 * the flag and the JSON after this callback runs.
 */
package app.publish

import io.reactivex.ObservableEmitter
import com.normelix.gartalor.local.bean.LocalMediaWrapper
import com.normelix.gartalor.local.bean.UploadMediaResult
import com.normelix.gartalor.publish.UploadVideoModel
import kotlin.jvm.internal.Ref
import org.json.JSONObject

/**
 * 视频上传结果回调，提取上传结果并构建媒体 JSON。
 */
class UploadSuccessCallback(
    private val success: Ref.BooleanRef,
    private val json: Ref.ObjectRef<JSONObject?>,
    private val wrapper: LocalMediaWrapper,
    private val emitter: ObservableEmitter<UploadMediaResult>,
    private val tag: String
) : Function1<UploadVideoModel?, Unit> {

    override fun invoke(model: UploadVideoModel?) {
        success.element = true
        // A null model gives a null filename to buildMediaJson, and the event text then ends in
        // the word null.
        val filename = model?.filename
        val mediaJson = PublishManager.buildMediaJson(wrapper, filename)
        json.element = mediaJson

        val uploadResult = com.normelix.gartalor.local.bean.UploadMediaResult(success.element, mediaJson)
        emitter.onNext(uploadResult)
        emitter.onComplete()
        PublishManager.trackPublishEvent("uploadSuccess", "\u4e0a\u4f20\u6210\u529f" + model?.filename)
        PublishManager.deleteFile(tag)
    }
}
