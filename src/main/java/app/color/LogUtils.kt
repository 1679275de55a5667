package app.color

import app.log.TagLogger

/**
 * Trace points left in click handlers: each call writes the calling method and line to the debug
 * log.
 */
object LogUtils {
    @JvmStatic
    fun d() {
        val caller = Throwable().stackTrace.getOrNull(1)
        TagLogger.getInstance().logDebug("trace " + (caller?.toString() ?: ""))
    }
}
