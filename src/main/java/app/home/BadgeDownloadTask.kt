/*
 * Wraps one badge download as a Callable. Running it enqueues the URL for download into the file's
 * absolute path under the MD5-based name, with a BadgeDownloadCallback that receives the badge
 * list, that file name and the view model.
 */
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

    override fun call() {
        DownloadManager.enqueue(
            BadgeDownloadCallback(badgeList, urlMd5FileName, owner),
            DownloadModel(
                url = url,
                dirName = file.absolutePath,
                fileName = urlMd5FileName,
            ),
        )
    }
}
