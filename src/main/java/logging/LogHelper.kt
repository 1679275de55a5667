package logging

import android.util.Log

/**
 * Trace points: each call logs the place it was made from (class, method and line).
 */
object LogHelper {
    private const val TAG = "trace"

    @JvmStatic
    fun logInfo() {
        Log.i(TAG, callSite())
    }

    @JvmStatic
    fun logDebug() {
        Log.d(TAG, callSite())
    }

    @JvmStatic
    fun log() {
        Log.v(TAG, callSite())
    }

    private fun callSite(): String {
        val frame = Throwable().stackTrace.getOrNull(2) ?: return "?"
        return frame.className + "." + frame.methodName + ":" + frame.lineNumber
    }
}
