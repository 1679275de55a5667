package justice

import app.net.DownloadModel
import app.net.TaskCallback
import com.galravan.mdlog.MDLog
import prefs.SpUtils

/** The engine's library zip has arrived: its path is stored under the key of its URL and it is loaded. */
class SoDownloadListener : TaskCallback {
    override fun onStart(downloadModel: DownloadModel) {}

    override fun onFinish(downloadModel: DownloadModel, result: String) {
        SpUtils.putString(result, SpUtils.hashKey(downloadModel.url))
        JusticeManager.loadSo()
    }

    override fun onFail(downloadModel: DownloadModel) {
        MDLog.e("JusticeManager", "so download failed: " + downloadModel.url)
    }
}
