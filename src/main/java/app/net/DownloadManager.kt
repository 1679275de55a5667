/*
 * Downloads files over HTTP into a subdirectory of the app's files directory and tracks queued
 * download tasks with their callbacks. enqueue registers an optional callback under the task's
 * key(). If an equal task is not already active, it adds the task to the active set and submits an
 * ActionTask to the thread pool. dispatchEvent sends "start", "finished" and "fail" events to
 * every callback registered under that key. enqueue, cancel and dispatchEvent share the active set
 * and listener map and are synchronized on this object; downloadFile is not, and does its blocking
 * network and file I/O on the calling thread.
 */
package app.net

import app.convert.ActionTask
import base.AppContext
import com.galravan.mdlog.MDLog
import com.google.gson.Gson
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.Executors

object DownloadManager {
    private val TAG = "DownloadManager"

    /**
     * With four threads, at most four submitted tasks run at once and the rest wait in the pool's
     * queue.
     */
    private val executor = Executors.newFixedThreadPool(4)
    /**
     * Membership uses data-class equality over all four fields, extra included, while listeners
     * are keyed by key(), which ignores extra, so two models differing only in extra both get
     * submitted yet share one callback set.
     */
    private val activeTasks = mutableSetOf<DownloadModel>()
    private val listeners = mutableMapOf<String, MutableSet<TaskCallback>>()

    //下载
    @Throws(IOException::class)
    fun downloadFile(task: DownloadModel): String {
        val appDataDir = AppContext.app.filesDir
        // Removing the files-dir prefix makes an absolute dirName such as filesDir + "/pdf"
        // resolve to filesDir/pdf, the same place a relative "pdf" resolves to.
        val downloadDir = File(
            appDataDir,
            task.dirName.replace(appDataDir.absolutePath, "")
        )
        val file = File(downloadDir, task.fileName)
        // Both checks run before the request and before mkdirs, so a dirName or fileName whose
        // ".." leads out of the files directory throws IOException without creating a directory or
        // file.
        ensureInside(appDataDir, downloadDir)
        ensureInside(appDataDir, file)
        val fileDownloadApi = GartalorApi.createService(FileDownloadApi::class.java)
        // execute() is synchronous; with @Streaming the body is read from the stream below rather
        // than held in memory.
        val responseBody = fileDownloadApi.downloadFile(task.url).execute().body()
        if (!downloadDir.exists() || !downloadDir.isDirectory) {
            downloadDir.mkdirs()
        }
        //下载到files目录下
        val inputStream = responseBody!!.byteStream()
        var fos: FileOutputStream? = null
        // A copy failure deletes the partial file and rethrows the IOException.
        val path: String? = try {
            fos = FileOutputStream(file)
            val buffer = ByteArray(4096)
            var len: Int
            while (inputStream.read(buffer).also { len = it } != -1) {
                fos.write(buffer, 0, len)
            }
            fos.flush()
            file.absolutePath
        } catch (e: IOException) {
            // Deleting keeps a truncated file from being left behind; the exception then reaches
            // the caller.
            file.delete()
            throw e
        } finally {
            // Both streams are closed whatever the outcome; close errors are only printed, so they
            // neither replace the copy's exception nor stop the path being returned.
            try {
                if (fos != null)
                    fos.close()
            } catch (e: IOException) {
                e.message
                e.printStackTrace()
            }
            try {
                inputStream.close()
            } catch (e: IOException) {
                e.message
                e.printStackTrace()
            }
        }
        return path!!
    }

    @Throws(IOException::class)
    private fun ensureInside(base: File, target: File) {
        // Canonical paths resolve ".." and symlinks, e.g. files/../cache/a becomes a sibling cache
        // path and is rejected; adding the separator makes a sibling such as "filesOld" fail the
        // prefix test too.
        val basePath = base.canonicalPath
        val targetPath = target.canonicalPath
        if (targetPath != basePath && !targetPath.startsWith(basePath + File.separator)) {
            throw IOException("Download path is outside of files directory: ${target.path}")
        }
    }

    @Synchronized
    fun enqueue(callback: TaskCallback?, task: DownloadModel) {
        MDLog.i(TAG, "download:${Gson().toJson(task)}")
        // The callback is stored even when the task is already active, so a later caller joins the
        // running download's events; the set ignores a repeated identical callback.
        callback?.let { taskCallback ->
            listeners.getOrPut(task.key()) { mutableSetOf() }.apply {
                add(taskCallback)
            }
        }
        if (!activeTasks.contains(task)) {
            activeTasks.add(task)
            executor.execute(
                ActionTask(15, task)
            )
        }
    }

    @Synchronized
    fun cancel(task: DownloadModel) {
        // Only forgets the task and its callbacks, so later events for this key reach nobody and
        // an equal task can be submitted again; nothing here touches the executor.
        activeTasks.remove(task)
        listeners.remove(task.key())
    }

    //分发事件
    @Synchronized
    fun dispatchEvent(event: String, task: DownloadModel, path: String) {
        // Events for a key with no callbacks, and event names matching no branch, do nothing; path
        // is used only by onFinish, and callbacks run while this object's lock is held.
        listeners[task.key()]?.forEach { taskCallback ->
            when (event) {
                "start" -> {
                    MDLog.i(TAG, "onStart:${Gson().toJson(task)}")
                    taskCallback.onStart(task)
                }
                "progress" -> {
                }
                "finished" -> {
                    MDLog.i(TAG, "onFinish:${Gson().toJson(task)}")
                    taskCallback.onFinish(task, path)
                }
                "fail" -> {
                    MDLog.i(TAG, "onFail:${Gson().toJson(task)}")
                    taskCallback.onFail(task)
                }
            }
        }
    }
}
