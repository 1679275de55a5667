package diagnostics

import android.util.Log

/** Error lines of the SDK configuration code, under the caller's tag. */
object SdkLog {
    @JvmStatic
    fun logError(tag: String, message: String) {
        Log.e(tag, message)
    }
}
