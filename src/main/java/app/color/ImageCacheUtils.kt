package app.color

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.os.Looper
import android.text.TextUtils
import android.widget.ImageView
import androidx.fragment.app.l_2
import app.convert.ActionTask
import app.anim3.RoundedStrokeTransformation
import com.bumptech.glide.c_2
import java.io.File
import u5.h_2
import x5.i_2

/**
 * Application never counts as destroyed. Wrappers are unwrapped recursively. Anything else, null
 * included, counts as destroyed.
 */
fun Context?.isContextDestroyed(): Boolean {
    if (this is Application) {
        return false
    } else if (this is l_2) {
        return this.isDestroyed
    } else if (this is Activity) {
        return this.isDestroyed
    } else if (this is ContextWrapper) {
        val baseContext = this.baseContext
        // A base context without an application context is treated as destroyed.
        return if (baseContext.applicationContext != null) baseContext.isContextDestroyed() else true
    }
    return true
}

/**
 * Disk cache is cleared on a new thread when called from main, otherwise inline. Memory caches are
 * cleared only when called from main.
 */
fun clearImageCache(context: Context) {
    // Separate try blocks, so a failure clearing the disk cache still lets the memory caches be
    // cleared.
    try {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Thread(
                ActionTask(
                    13,
                    context
                )
            ).start()
        } else {
            // Disk cache may only be cleared off the main thread
            val glide = c_2.a(context)
            if (!x5.l_2.h()) {
                throw IllegalArgumentException("You must call this method on a background thread")
            }
            glide.V.f.a().clear()
        }
    } catch (ex: Exception) {
        ex.printStackTrace()
    }
    try {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // Memory caches are cleared on the main thread
            val glide = c_2.a(context)
            x5.l_2.a()
            (glide.X as i_2<*, *>).e(0L)
            glide.W.b()
            glide.Z.b()
        }
    } catch (ex: java.lang.Exception) {
        ex.printStackTrace()
    }
    // Runs on the calling thread, whichever thread that is, after both cache steps.
    deleteRecursively(context.externalCacheDir?.absolutePath + File.separator + "image_manager_disk_cache")
}

/**
 * Children go first because File.delete fails on a non-empty directory. An empty path does
 * nothing, and errors are printed, not thrown.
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
                // A directory that still has entries, or cannot be listed, is kept.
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
 * Measures under cacheDir. Any failure yields 0.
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
 * Listing errors are caught and printed, returning the partial sum. A missing path or a plain file
 * gives 0.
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

fun loadCircleImageWithBorder(
    context: Context,
    url: String,
    image: ImageView,
    placeholderResId: Int, failedResId: Int,
    borderColor: Int, borderWidth: Int
) {
    // Nothing is requested for a destroyed context.
    if (context.isContextDestroyed()) {
        return
    }
    val options = h_2()
        .u(placeholderResId)
        .k(failedResId)
        .E(CircleBorderTransformation(borderWidth, borderColor))
        .i()
    c_2.b(context)
        .f(context)
        .k(url)
        .L_2(options)
        .P(image)
}

fun loadImage(context: Context, url: String, image: ImageView) {
    if (context.isContextDestroyed()) {
        return
    }
    c_2.b(context)
        .f(context)
        .k(url)
        .P(image)
}

/**
 * The defaults give a transparent border of width 0.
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
    if (context.isContextDestroyed()) {
        return
    }
    val options = h_2()
        .u(placeholderResId)
        .k(failedResId)
        .E(RoundedStrokeTransformation(radius, borderColor, borderWidth))
        .i()
    c_2.b(context)
        .f(context)
        .k(url)
        .L_2(options)
        .P(image)
}
