package app.home

import app.net.DownloadManager
import app.net.DownloadModel
import com.normelix.gartalor.local.bean.BadgeList
import java.io.File
import java.util.concurrent.Callable

class BadgeDownloadTask(
    val url: String,
    val file: File,
    val urlMd5FileName: String,
    val badgeList: BadgeList,
    val owner: MainViewModel,
) : Callable<Unit> {

    /**
     * urlMd5FileName is both the saved file name and what BadgeDownloadCallback receives, so both
     * refer to the same file.
     */
    override fun call() {
        DownloadManager.instance.enqueue(
            owner = BadgeDownloadCallback(
                badgeItem = badgeList,
                urlMd5FileName = urlMd5FileName,
                badgeListener = owner,
            ),
            model = DownloadModel(
                url = url,
                path = file.absolutePath,
                fileName = urlMd5FileName,
                requestMethod = "",
            ),
        )
    }
}
