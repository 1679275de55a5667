package app.businesslog

import android.util.Log
import mulog.MuLog

/**
 * The business log's own messages (tag MUBusinessLog): warnings and errors always, info and entry
 * traces only while the log SDK is in debug ([logEnabled]).
 */
object GsonHolder {
    private const val TAG = "MUBusinessLog"

    @JvmStatic
    val logEnabled: Boolean
        get() = MuLog.debug

    @JvmStatic
    fun logEntry() {
        if (logEnabled) {
            Log.d(TAG, "enter " + Throwable().stackTrace[1].methodName)
        }
    }

    @JvmStatic
    fun info(message: String) {
        if (logEnabled) {
            Log.i(TAG, message)
        }
    }

    @JvmStatic
    fun warn(message: String) {
        Log.w(TAG, message)
    }

    @JvmStatic
    fun logError(error: Throwable) {
        Log.e(TAG, "business log error", error)
    }
}
