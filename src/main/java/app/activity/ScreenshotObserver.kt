/*
 * Detects new screenshots by watching MediaStore's internal and external image tables and
 * reporting a likely screenshot path to the single registered ScreenshotListener.
 * registerObservers attaches two MediaObserver instances. On each change, these query the newest
 * image through checkLatestScreenshot when storage write permission is granted; otherwise they
 * pass the listener a permission callback once. A candidate path is stored in lastPath and
 * delivered by the handler Runnable, posted on EventBus2 under one tag with a 500 ms delay, so a
 * burst of changes ends in one callback. unregisterListener clears the listener and detaches both
 * observers.
 */
package app.activity

import android.Manifest
import android.content.ContentResolver
import android.content.pm.PackageManager
import android.database.ContentObserver
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.net.Uri
import android.provider.MediaStore
import android.provider.MediaStore.Images.ImageColumns
import android.text.TextUtils
import androidx.core.content.ContextCompat
import app.dispatch4.CallbackDispatcher
import base.AppContext
import com.permissionx.guolindev.callback.RequestCallback
import bus.EventBus2
import java.util.HashMap
import java.util.Locale

object ScreenshotObserver {
    /**
     * Only one listener is held, and changes are ignored while it is null.
     */
    var listener: ScreenshotListener? = null
    /**
     * Path last passed on; seeing it again is treated as the same screenshot, not a new one.
     */
    var lastPath: String? = null
    val pathCache: HashMap<String, String> = HashMap()
    /**
     * Once set, later changes without permission produce no further request until it is reset.
     */
    var notifying: Boolean = false
    /**
     * Reads lastPath when it runs, so the path stored most recently before the delay ends is
     * delivered.
     */
    val handler = Runnable {
        lastPath?.let { listener?.onScreenshotPath(it) }
    }

    private val internalObserver: MediaObserver
    private val externalObserver: MediaObserver

    init {
        val internalUri = MediaStore.Images.Media.INTERNAL_CONTENT_URI
        internalObserver = MediaObserver(internalUri)
        val externalUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        externalObserver = MediaObserver(externalUri)
    }

    // 首次使用时缓存应用的ContentResolver
    private val resolver: ContentResolver = AppContext.app.contentResolver

    fun checkLatestScreenshot(imageUri: Uri) {
        var cursor: Cursor? = null
        try {
            // 只查询最后创建的一张图片
            cursor = resolver.query(imageUri, PROJECTION, null, null, "date_added desc")
            if (cursor != null && cursor.moveToFirst()) {
                val dataIndex = cursor.getColumnIndex(ImageColumns.DATA)
                val dateTakenIndex = cursor.getColumnIndex(ImageColumns.DATE_TAKEN)
                val dateAddedIndex = cursor.getColumnIndex(ImageColumns.DATE_ADDED)
                val path = cursor.getString(dataIndex)

                val dateTaken = cursor.getLong(dateTakenIndex)
                val dateAdded = cursor.getLong(dateAddedIndex)
                if (path.isNotEmpty()) {
                    // A repeat of the last path only reposts the delayed callback, restarting the
                    // 500 ms wait, when the time check passes; the path is not stored again.
                    if (TextUtils.equals(lastPath, path)) {
                        if (System.currentTimeMillis() - dateTaken < 3 * 60 * 60) {
                            EventBus2.remove(SCREENSHOT_TAG)
                            EventBus2.postDelayed(SCREENSHOT_TAG, handler, 500)
                        }
                        return
                    }
                    // dateAdded is in seconds and dateTaken in milliseconds, hence the factor:
                    // dateAdded 1700 equals dateTaken 1700000.
                    if (dateTaken == 0L || dateTaken == dateAdded * 1000) {
                        // dateTaken为0或与创建时间相同时，移除消息，不回调
                        EventBus2.remove(SCREENSHOT_TAG)
                        return
                    }
                    // Removing before posting keeps at most one callback pending under the tag.
                    if (isScreenshotName(path)) {
                        EventBus2.remove(SCREENSHOT_TAG)
                        lastPath = path
                        EventBus2.postDelayed(SCREENSHOT_TAG, handler, 500)
                        return
                    }
                }
            }
        } catch (e: Exception) {
            println("")
        } finally {
            if (cursor != null && !cursor.isClosed) {
                cursor.close()
            }
        }
    }

    fun registerObservers() {
        resolver.registerContentObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI, true, internalObserver)
        resolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, externalObserver)
    }

    /**
     * The observers are detached even when the given listener is not the current one.
     */
    fun unregisterListener(listener: ScreenshotListener) {
        if (ScreenshotObserver.listener === listener) {
            synchronized(ScreenshotObserver::class.java) {
                // The check is repeated under the lock, so only a listener that still matches is
                // cleared.
                if (ScreenshotObserver.listener === listener) {
                    ScreenshotObserver.listener = null
                }
            }
        }
        resolver.unregisterContentObserver(internalObserver)
        resolver.unregisterContentObserver(externalObserver)
    }

    /**
     * Example: a path with /Screenshots/Screenshot_1.png lowercases to contain screenshot and
     * matches; names shorter than 2 characters never match.
     */
    private fun isScreenshotName(name: String): Boolean {
        if (name.length < 2) {
            return false
        }
        val lowerName = name.lowercase(Locale.getDefault())
        for (keyword in SCREENSHOT_KEYWORDS) {
            if (lowerName.contains(keyword)) {
                return true
            }
        }
        return false
    }

    // 将bitmap绘制到canvas中从top开始、宽width高height的区域
    fun drawBitmap(canvas: Canvas, bitmap: Bitmap?, top: Int, width: Int, height: Int) {
        val src = Rect()
        val dst = Rect()
        src.left = 0
        src.top = 0
        src.right = width
        src.bottom = height
        dst.left = 0
        dst.top = top
        dst.right = width
        dst.bottom = top + height
        canvas.drawBitmap(bitmap, null, dst, null)
    }

    interface ScreenshotListener {
        fun onScreenshotPath(path: String)
        fun onScreenshotEvent(event: RequestCallback?)
    }

    /**
     * Matched as substrings of the whole lowercased path, so a folder name also counts.
     */
    val SCREENSHOT_KEYWORDS = arrayOf("screenshot", "screen_shot", "screen-shot", "screen shot", "screencapture", "screen_capture", "screen-capture", "screen capture", "screencap", "screen_cap", "screen-cap", "screen cap", "snap", "截屏")

    private val PROJECTION = arrayOf(ImageColumns.DATA, ImageColumns.DATE_TAKEN, ImageColumns.DATE_ADDED)

    private const val SCREENSHOT_TAG = "shotCallBack"

    /**
     * Queries use the uri delivered to onChange, not the one given to the constructor.
     */
    internal class MediaObserver constructor(uri:Uri) : ContentObserver(null) {
        override fun onChange(selfChange: Boolean) {
            super.onChange(selfChange)
        }

        override fun onChange(selfChange: Boolean, uri: Uri?) {
            super.onChange(selfChange, uri)
            if (listener == null || uri == null) {
                return
            }
            // With the permission granted the newest image is checked; without it, the listener
            // gets a CallbackDispatcher holding the uri.
            if (ContextCompat.checkSelfPermission(AppContext.app, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                checkLatestScreenshot(uri)
            } else if (!notifying) {
                notifying = true
                listener?.onScreenshotEvent(CallbackDispatcher(16, uri))
            }
        }
    }
}
