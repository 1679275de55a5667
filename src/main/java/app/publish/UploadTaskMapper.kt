/*
 * Turns a block index into an Observable that, on the io scheduler, passes that index with the
 * file, uuid, fixed scene and the shared length and media-type holders to FileBlockUploader.
 */
package app.publish

import com.normelix.gartalor.net.ApiResponse
import com.normelix.gartalor.publish.UploadVideoModel
import io.reactivex.Observable
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import java.io.File
import kotlin.jvm.internal.Ref

class UploadTaskMapper(
    val uuid: String,
    val length: Ref.LongRef,
    val mediaType: Ref.ObjectRef<String>,
    val file: File
) : Function<Int, Observable<ApiResponse<UploadVideoModel>?>> {

    val scene = "feedVideo"

    /**
     * Each index gets its own FileBlockUploader, but all of them share the same Ref objects.
     */
    override fun apply(integer: Int): Observable<ApiResponse<UploadVideoModel>?> {
        return Observable.just(
                integer
            )
                .subscribeOn(Schedulers.io()).map(
            FileBlockUploader(
                file,
                integer,
                uuid,
                scene,
                length,
                mediaType,
            )
        )
    }
}
