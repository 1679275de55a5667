package justice

import app.net.DownloadManager
import app.net.DownloadModel
import app.net.TaskCallback
import base.AppContext
import base.common.justice.JusticeVideoDetector
import com.talvetra.justice.Justice
import com.galravan.mdlog.MDLog
import prefs.SpUtils
import java.io.File
import java.util.zip.ZipFile

/**
 * The content-check engine's files: its native library (a zip of .so files) and its four models
 * (picture porn, picture politics, video porn, OCR), each downloaded once under the "justice"
 * folder. A finished download's path is stored under the key of its task, so a stored path means
 * the file is on disk.
 */
object JusticeManager {
    private const val TAG = "JusticeManager"

    @JvmField
    var soUrl: String = ""

    const val antiPornModelUrl = "https://cdn.example/s1/u/justice/AntiPornHighPrecision.zip"
    const val antiPolitModelUrl = "https://cdn.example/s1/u/justice/AntiPolitHighPrecision.zip"
    const val antiPornVideoModelUrl = "https://cdn.example/s1/u/justice/AntiPornVideo.zip"
    const val ocrModelUrl = "https://cdn.example/s1/u/justice/OCR.zip"

    val baseDir: String
        get() = File(AppContext.context.filesDir, "justice").absolutePath

    val soDir: String
        get() = baseDir + File.separator + "so"

    /** Whether the native library is loaded in this process. */
    @Volatile
    var soLoaded = false

    fun getSavedPath(key: String, defaultValue: String): String? = SpUtils.getString(key, defaultValue)

    /** The video detector on the video models, built by the Lua bridge UDMediaJustice on its first ready call. */
    @JvmField
    var justiceVideo: JusticeVideoDetector? = null

    private var justicePicture: Justice? = null

    /**
     * Checks a picture on the picture models (porn, politics, OCR): the engine's result, or "" until
     * each model and the library are stored, or when the engine fails.
     */
    fun predictPicture(path: String?): String {
        val models = ArrayList<android.util.Pair<String, String>>()
        for ((name, url) in listOf("AntiPornHighPrecision" to antiPornModelUrl,
                "AntiPolitHighPrecision" to antiPolitModelUrl, "OCR" to ocrModelUrl)) {
            val saved = getSavedPath(SpUtils.hashKey(url), "")
            if (saved.isNullOrEmpty()) return ""
            models.add(android.util.Pair(name, saved))
        }
        if (getSavedPath(SpUtils.hashKey(soUrl), "").isNullOrEmpty()) return ""
        return try {
            val justice = justicePicture ?: Justice(models).also {
                it.setContext(AppContext.getContext())
                justicePicture = it
            }
            justice.predict(path)
        } catch (t: Throwable) {
            MDLog.e(TAG, "predictPicture failed: $t")
            ""
        }
    }

    /** Downloads a model unless it is on disk already; its path is stored under the task's file name. */
    fun download(task: DownloadModel) {
        val saved = getSavedPath(task.fileName, "")
        if (!saved.isNullOrEmpty() && File(saved).exists()) {
            return
        }
        DownloadManager.enqueue(SavePathCallback(), task)
    }

    /** Unpacks the downloaded library zip into soDir once, then loads each .so in it. */
    @Synchronized
    fun loadSo() {
        if (soLoaded) return
        val saved = getSavedPath(SpUtils.hashKey(soUrl), "")
        if (saved.isNullOrEmpty()) return
        try {
            val dir = File(soDir)
            val zip = File(saved)
            if (zip.isFile) {
                unzip(zip, dir)
            }
            val libraries = dir.listFiles { f -> f.name.endsWith(".so") } ?: return
            for (library in libraries) {
                System.load(library.absolutePath)
            }
            soLoaded = libraries.isNotEmpty()
        } catch (t: Throwable) {
            MDLog.e(TAG, "loadSo failed: $t")
        }
    }

    private fun unzip(zip: File, dir: File) {
        dir.mkdirs()
        val base = dir.canonicalPath + File.separator
        ZipFile(zip).use { file ->
            for (entry in file.entries()) {
                if (entry.isDirectory) continue
                val target = File(dir, File(entry.name).name)
                // Entries are flattened into the folder and may not leave it.
                if (!target.canonicalPath.startsWith(base)) continue
                file.getInputStream(entry).use { input -> target.outputStream().use { input.copyTo(it) } }
            }
        }
    }

    /** Stores where a finished download landed, under the task's file name. */
    class SavePathCallback : TaskCallback {
        override fun onStart(downloadModel: DownloadModel) {}

        override fun onFinish(downloadModel: DownloadModel, result: String) {
            SpUtils.putString(result, downloadModel.fileName)
        }

        override fun onFail(downloadModel: DownloadModel) {
            MDLog.e(TAG, "download failed: " + downloadModel.url)
        }
    }
}
