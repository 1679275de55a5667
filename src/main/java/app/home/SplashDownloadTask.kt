/*
 * Wraps one splash resource download as a Callable. Running it enqueues resource.url for download
 * into the file's absolute path under fileName. The SplashDownloadCallback it attaches receives
 * the item, the view model and the SplashList passed as config.
 */
package app.home

import app.net.DownloadManager
import app.net.DownloadModel
import com.normelix.gartalor.local.bean.SplashItem
import com.normelix.gartalor.local.bean.SplashList
import com.normelix.gartalor.local.bean.SplashResource
import java.io.File
import java.util.concurrent.Callable

class SplashDownloadTask(
    val resource: SplashResource,
    val file: File,
    val fileName: String,
    val item: SplashItem,
    val owner: MainViewModel,
    val config: SplashList,
) : Callable<Unit> {

    override fun call() {
        DownloadManager.enqueue(
            SplashDownloadCallback(item, owner, config),
            DownloadModel(
                url = resource.url,
                dirName = file.absolutePath,
                fileName = fileName,
            ),
        )
    }
}
