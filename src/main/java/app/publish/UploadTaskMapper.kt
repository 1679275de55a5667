package app.publish

import java.io.File

class UploadTaskMapper(
    val uuid: String,
    val length: kotlin.jvm.internal.x_2,
    val mediaType: kotlin.jvm.internal.y_2<Int>,
    val file: File
) : pv.c_2<Int, lv.b<*>> {

    val scene = "feedVideo"

    /**
     * Each emitted integer becomes one FileBlockUploader over the same file, uuid, scene, length
     * and mediaType.
     */
    override fun apply(integer: Int): lv.b<*> {
        return uv.j(
            lv.b.d(
                integer
            )
                .j(bw.a_2.b),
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
