package logging

import android.util.Log

/**
 * Debug trace: each debug() call logs the class, method and line it was called from.
 */
object LogUtil {

    @JvmStatic
    fun debug() {
        val caller = Throwable().stackTrace.getOrNull(1) ?: return
        Log.d(caller.className.substringAfterLast('.'), "${caller.methodName}:${caller.lineNumber}")
    }
}
