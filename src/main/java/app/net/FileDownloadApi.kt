package app.net

interface FileDownloadApi {
    @a10.f_2
    @a10.w_2
    fun downloadFile(@a10.y_2 fileUrl: String): z00.b<b00.g0_2>
}
