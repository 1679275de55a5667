package trace

import android.util.Log

/**
 * Trace points: mark() logs where it was called from (class, method and line), so a run can be
 * followed step by step in the log.
 */
object TraceLog {
    private const val TAG = "TraceLog"

    @JvmStatic
    fun mark() {
        val caller = Throwable().stackTrace.getOrNull(1) ?: return
        Log.d(TAG, "${caller.className}.${caller.methodName}:${caller.lineNumber}")
    }
}
