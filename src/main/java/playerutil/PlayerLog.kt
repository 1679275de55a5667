package playerutil

import android.util.Log

/** The player's log (tag PlayerLog). */
object PlayerLog {
    private const val TAG = "PlayerLog"

    @JvmStatic
    fun error(message: String, error: Throwable?) {
        Log.e(TAG, message, error)
    }
}
