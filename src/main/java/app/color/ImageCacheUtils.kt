/*
 * Glide helpers for checking whether a context can still host image loads, for clearing and
 * measuring the disk cache folder image_manager_disk_cache under cacheDir, and for loading images
 * with circle-border or rounded-stroke transformations. Each loader returns early when the context
 * counts as destroyed. Clearing depends on the calling thread: disk clearing runs off the main
 * thread, memory clearing runs only on the main thread, and the folder is then deleted file by
 * file on the caller's thread.
 */
package app.color

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.os.Looper
import android.text.TextUtils
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import app.convert.ActionTask
import app.anim3.RoundedStrokeTransformation
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.util.Util
import java.io.File

object ImageCacheUtils {

/**
 * Wrappers are unwrapped through baseContext recursively, e.g. a theme wrapper around a live
 * Activity recurses into the Activity and returns false, and a null or unknown context counts as
 * destroyed.
 */
fun isContextDestroyed(context: Context?): Boolean {
    if (context is Application) {
        return false
    } else if (context is FragmentActivity) {
        return context.isDestroyed
    } else if (context is Activity) {
        return context.isDestroyed
    } else if (context is ContextWrapper) {
        val baseContext = context.baseContext
        // A base context whose applicationContext is null is treated as destroyed, without
        // recursing into it.
        return if (baseContext.applicationContext != null) isContextDestroyed(baseContext) else true
    }
    return true
}

fun clearImageCache(context: Context) {
    try {
        // On the main thread, disk clearing is handed to a new thread running ActionTask with 13
        // and the context, and the else branch handles calls that are already on a background
        // thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Thread(
                ActionTask(
                    13,
                    context
                )
            ).start()
        } else {
            // Disk cache may only be cleared off the main thread
            val glide = Glide.get(context)
            if (!Util.isOnBackgroundThread()) {
                throw IllegalArgumentException("You must call this method on a background thread")
            }
            glide.clearDiskCache()
        }
    } catch (ex: Exception) {
        ex.printStackTrace()
    }
    try {
        // When called from a background thread this step does nothing, so memory caches stay as
        // they are.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // Memory caches are cleared on the main thread
            val glide = Glide.get(context)
            glide.clearMemory()
        }
    } catch (ex: java.lang.Exception) {
        ex.printStackTrace()
    }
    // This runs on the calling thread whichever branch ran above, even if disk clearing is still
    // running on the worker thread.
    deleteRecursively(context.cacheDir.absolutePath + File.separator + "image_manager_disk_cache")
}

/**
 * Deletion is depth-first: children are deleted first, and a directory is deleted only if it is
 * empty afterwards. Each call catches and prints its own exception, so one failing child does not
 * stop its siblings, and an empty path does nothing.
 */
fun deleteRecursively(filePath: String) {
    if (!TextUtils.isEmpty(filePath)) {
        try {
            val file = File(filePath)
            if (file.isDirectory) {
                val files = file.listFiles()
                if (files != null && files.isNotEmpty()) {
                    for (tempFile in files) {
                        deleteRecursively(tempFile.absolutePath)
                    }
                }
            }
            // 删除当前文件夹
            if (file.isDirectory) {
                if (file.listFiles()?.isEmpty() == true) file.delete()
            } else {
                file.delete()
            }
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }
    }
}

/**
 * An exception here is printed and reported as size 0.
 */
fun getImageCacheSize(context: Context): Long {
    try {
        return getFolderSize(File(context.cacheDir.toString() + "/image_manager_disk_cache"))
    } catch (ex: Exception) {
        ex.printStackTrace()
        return 0
    }
}

/**
 * Lengths of plain files are summed recursively, and a missing or unreadable folder gives null
 * from listFiles and adds 0. Exceptions are caught inside, so the sum gathered before an error is
 * returned.
 */
@Throws(Exception::class)
fun getFolderSize(file: File): Long {
    var size: Long = 0
    try {
        file.listFiles()?.apply {
            if (isNotEmpty()) {
                for (aFileList in this) {
                    size += if (aFileList.isDirectory) {
                        getFolderSize(aFileList)
                    } else {
                        aFileList.length()
                    }
                }
            }
        }
    } catch (ex: Exception) {
        ex.printStackTrace()
    }
    return size
}

/**
 * Here borderWidth is in dp and is converted by CircleBorderTransformation, and dontAnimate turns
 * off Glide's crossfade.
 */
fun loadCircleImageWithBorder(
    context: Context,
    url: String,
    image: ImageView,
    placeholderResId: Int, failedResId: Int,
    borderColor: Int, borderWidth: Int
) {
    if (isContextDestroyed(context)) {
        return
    }
    val options = RequestOptions()
        .placeholder(placeholderResId)
        .error(failedResId)
        .transform(CircleBorderTransformation(borderWidth, borderColor))
        .dontAnimate()
    Glide.with(context)
        .load(url)
        .apply(options)
        .into(image)
}

fun loadImage(context: Context, url: String, image: ImageView) {
    if (isContextDestroyed(context)) {
        return
    }
    Glide.with(context)
        .load(url)
        .into(image)
}

/**
 * The defaults mean no placeholder or error resource, and a transparent "#00000000" border of
 * width 0 that is passed to RoundedStrokeTransformation.
 */
fun loadRoundedImage(
    context: Context,
    url: String,
    image: ImageView,
    radius: Int,
    placeholderResId: Int = 0,
    failedResId: Int = 0,
    borderColor: String = "#00000000",
    borderWidth: Int = 0
) {
    if (isContextDestroyed(context)) {
        return
    }
    val options = RequestOptions()
        .placeholder(placeholderResId)
        .error(failedResId)
        .transform(RoundedStrokeTransformation(radius, borderColor, borderWidth))
        .dontAnimate()
    Glide.with(context)
        .load(url)
        .apply(options)
        .into(image)
}
}
