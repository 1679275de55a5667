package logging

import android.util.Log

/**
 * Debug trace points. Each call marks that the program passed its caller's line; while [enabled]
 * is set, the mark (class, method and line of the caller) goes to the log under the tag
 * "DebugLog", else the call costs nothing.
 */
object DebugLog {
    private const val TAG = "DebugLog"

    @JvmField
    var enabled: Boolean = false

    @JvmStatic
    fun log() = write("log")

    @JvmStatic
    fun mark() = write("mark")

    @JvmStatic
    fun trace() = write("trace")

    @JvmStatic
    fun i() = write("i")

    @JvmStatic
    fun e() = write("e")

    private fun write(kind: String) {
        if (!enabled) return
        // [0] is write, [1] the public entry point, [2] its caller.
        val frame = Throwable().stackTrace.getOrNull(2) ?: return
        Log.d(TAG, "$kind ${frame.className}.${frame.methodName}(${frame.fileName}:${frame.lineNumber})")
    }
}
