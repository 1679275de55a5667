/*
 * Background Callable that builds a DownloadModel from the config's remote path, the target
 * directory and the MD5-based file name. It queues that model with DownloadManager.
 * GuideResourceDownloadCallback gets the config and onFinish so the chain can continue.
 */
package app.guide

import app.net.DownloadManager
import app.net.DownloadModel
import com.normelix.gartalor.local.publish.dialog.GuideResourceConfig
import java.io.File
import java.util.concurrent.Callable

class GuideResourceDownloadTask(
	private val config: GuideResourceConfig,
	private val file: File,
	private val urlMd5FileName: String,
	private val onFinish: () -> Unit
) : Callable<Unit> {
    override fun call() {
        val model = DownloadModel(
            config.path,
            file.getAbsolutePath(),
            urlMd5FileName,
            ""
        )
        DownloadManager
            .enqueue(
                GuideResourceDownloadCallback(
                    config,
                    onFinish
                ), model
            )
    }
}
