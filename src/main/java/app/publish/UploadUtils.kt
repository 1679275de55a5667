package app.publish

import android.annotation.SuppressLint
import android.text.TextUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.plugins.RxJavaPlugins
import java.io.File
import java.text.SimpleDateFormat
import java.util.HashMap
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import kotlin.jvm.internal.Ref
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * blockSize and blockCount are process-wide. uploadFile resets blockCount but only ever raises
 * blockSize, so a size chosen for a large file carries over to later calls.
 */
object UploadUtils {
    @JvmField
    var blockSize = 1024 * 1024

    @JvmField
    var blockCount = 0

    @JvmStatic
    @SuppressLint("CheckResult")
    @Throws(Exception::class)
    fun uploadFile(
            file: File,
            successCallback: UploadSuccessCallback,
            errorCallback: UploadErrorCallback,
    ) {
        // errors that can no longer reach a subscriber are dropped
        RxJavaPlugins.setErrorHandler { }
        val filePart = MultipartBody.Part.createFormData(
                "fileblock",
                file.name, file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
        )
        val length = Ref.LongRef()
        // If reading the length fails, it stays 0, so blockCount is 0, no block is uploaded and
        // the error callback runs.
        try {
            length.element = filePart.body.contentLength()
        } catch (e: java.lang.Exception) {
        }
        val mediaType = Ref.ObjectRef<String>()
        mediaType.element = "image"
        // The match ignores case, so ".MP4" is uploaded as video.
        if (file.name.endsWith(".mp4", ignoreCase = true)) {
            mediaType.element = "video"
        }
        blockCount = 0
        var l = length.element
        // files of 50 MB or more are split into about 40 blocks
        if (l >= 50 * 1024 * 1024) {
            // Example: a 100 MB (104,857,600 byte) file gives 2,621,440-byte blocks. Because the
            // division rounds down, a remainder below 40 bytes adds a tiny 41st block.
            blockSize = (l / 40).toInt()
        }
        // This is ceiling division: 2.5 MB with 1 MB blocks gives 3.
        while (l > 0) {
            blockCount++
            l -= blockSize.toLong()
        }

        // upload id
        val uploadId = StringBuilder()
                .append(
                        UUID.randomUUID().toString().uppercase(Locale.getDefault())
                )
                .append(
                        fun(): String {
                            // The upload id is an uppercase UUID followed by a yyyyMMdd date in
                            // GMT+8. If formatting fails, the date part is empty.
                            val sdf = SimpleDateFormat("yyyyMMdd")
                            sdf.timeZone = TimeZone.getTimeZone("GMT+8")
                            val result: String
                            result = try {
                                sdf.format(System.currentTimeMillis())
                            } catch (e: Exception) {
                                ""
                            }
                            return result
                        }()
                )
                .toString()
        // At most 5 blocks are in flight at once. Only the response of the block that finished
        // last reaches successCallback on the main thread, once all blocks have finished.
        if (blockCount == 0) {
            errorCallback.invoke()
            return
        }
        Observable.range(0, blockCount)
                .flatMap(UploadTaskMapper(uploadId, length, mediaType, file), 5)
                .takeLast(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response -> successCallback.invoke(response?.data()) },
                        { errorCallback.invoke() }
                )
    }

    @JvmStatic
    fun putPart(
            map: HashMap<String, RequestBody>,
            id: String,
            value: String?,
    ) {
        // A null value becomes an empty part, and an empty id adds nothing to the map.
        val requestBody = (value ?: "").toRequestBody("multipart/form-data".toMediaTypeOrNull())
        if (!TextUtils.isEmpty(id)) {
            map[id] = requestBody
        }
    }

}
