/*
 * Uploads one block of a file as a multipart request and returns the parsed response. The block's
 * offset and size come from its constructor `index` and `UploadUtils.blockSize`/`blockCount`; the
 * integer passed to `apply` is ignored. The length and media type are shared refs read when
 * `apply` runs, so they must be filled before the stream starts. `execute()` runs the request on
 * the calling thread.
 */
package app.publish

import app.net.GartalorApi
import app.upload.UploadService
import com.galravan.photonim.imbase.utils.FileUtils
import com.normelix.gartalor.net.ApiResponse
import com.normelix.gartalor.publish.UploadVideoModel
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import io.reactivex.functions.Function
import java.io.File
import java.io.IOException
import java.util.HashMap
import kotlin.jvm.internal.Ref

class FileBlockUploader(
    val file: File,
    val index: Int,
    val uuid: String,
    val scene: String,
    private val length: Ref.LongRef,
    private val mediaType: Ref.ObjectRef<String>,
) : Function<Int, ApiResponse<UploadVideoModel>?> {
    @Throws(IOException::class)
    override fun apply(integer: Int): ApiResponse<UploadVideoModel>? {
        val len = length.element
        val type = mediaType.element
        // the last block takes whatever remains of the file
        val dataSize = if (index == UploadUtils.blockCount - 1) (len - UploadUtils.blockSize * index).toInt() else UploadUtils.blockSize
        // For example, index 2 starts at 2,097,152.
        val offset = (UploadUtils.blockSize * index).toLong()
        val data = FileUtils.getBlock(offset, file, dataSize)
        val requestFile = data.toRequestBody("file/*".toMediaTypeOrNull())
        val body = MultipartBody.Part.createFormData("fileblock", file.name, requestFile)
        val map = HashMap<String, RequestBody>()
        UploadUtils.putPart(map, "uuid", uuid)
        UploadUtils.putPart(map, "offset", offset.toString() + "")
        UploadUtils.putPart(map, "scene", scene)
        UploadUtils.putPart(map, "mediaType", type)
        // Every block sends the same uuid, scene, media type and whole-file length; only the
        // offset and the block data differ.
        UploadUtils.putPart(map, "length", length.element.toString() + "")
        UploadUtils.putPart(map, "entire", "0")
        val service = GartalorApi.createService(
            UploadService::class.java
        )
        val call = service.uploadFeedVideo(map, body).execute()
        val response = call.body()
        // Retrofit's `body()` is null for an unsuccessful response, so null is returned then.
        return response
    }
}
