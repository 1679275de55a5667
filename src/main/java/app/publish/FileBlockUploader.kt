package app.publish

import app.net.GartalorApi
import app.upload.UploadService
import com.galravan.photonim.imbase.utils.FileUtils
import com.normelix.gartalor.net.ApiResponse
import io.reactivex.functions.Function
import java.io.File
import java.io.IOException
import java.util.HashMap
import kotlin.jvm.internal.Ref

/**
 * Uploads one block, chosen by index; the integer passed to apply is ignored.
 */
class FileBlockUploader(
    val file: File,
    val index: Int,
    val uuid: String,
    val scene: String,
    private val length: Ref.LongRef,
    private val mediaType: Ref.ObjectRef<String>,
) : Function<Int, ApiResponse> {
    @Throws(IOException::class)
    override fun apply(integer: Int): ApiResponse {
        // Length and media type are read from the shared refs when apply runs, not when the
        // uploader is built.
        val len = length.element
        val type = mediaType.element
        // the last block takes whatever remains of the file
        val dataSize = if (index == UploadUtils.blockCount - 1) (len - UploadUtils.blockSize * index).toInt() else UploadUtils.blockSize
        val offset = (UploadUtils.blockSize * index).toLong()
        val data = FileUtils.getBlock(offset, file, dataSize)
        val requestFile = b00.d0.d(b00.u.b("file/*"), data)
        val body = b00.v.b.b("fileblock", file.name, requestFile)
        val map = HashMap<String, b00.b0>()
        UploadUtils.putPart(map, "uuid", uuid)
        UploadUtils.putPart(map, "offset", offset.toString() + "")
        UploadUtils.putPart(map, "scene", scene)
        UploadUtils.putPart(map, "mediaType", type)
        UploadUtils.putPart(map, "length", length.element.toString() + "")
        UploadUtils.putPart(map, "entire", "0")
        val service = GartalorApi.createService(
            UploadService::class.java
        )
        val call = service.uploadFeedVideo(map, body).n()
        val response = call.b
        return response
    }
}
