/*
 * Adapts VideoCompressor.CompressCallback to optional lambdas: progress and errors pass through
 * unchanged, success passes only the result's path, onStart does nothing, and a null lambda drops
 * its event.
 */
package app.anim3

import app.anim.VideoCompressor
import com.mm.recorduisdk.recorder.model.Video

class ShareCallbackAdapter(
    val progressCallback: ((Float) -> Unit)?,
    val successCallback: ((String) -> Unit)?,
    val errorCallback: ((Video, Int, String) -> Unit)?
) : VideoCompressor.CompressCallback {
    override fun onStart() {
    }

    override fun onProgress(progress: Float) {
        progressCallback?.invoke(progress)
    }

    override fun onSuccess(result: Video, isHitCache: Boolean) {
        successCallback?.invoke(result.path)
    }

    override fun onError(result: Video, errorCode: Int, msg: String) {
        errorCallback?.invoke(result, errorCode, msg)
    }
}
