package screen

import android.view.WindowManager
import app.activity.ActivityTracker2

/**
 * Screenshot blocking for content that may not be shared: the screen on top gets FLAG_SECURE
 * while such content shows, and loses it again when it no longer does.
 */
object AudioDelegateHolder {
    @JvmStatic
    fun applySecure(secure: Boolean) {
        val window = ActivityTracker2.getTopActivity()?.window ?: return
        if (secure) {
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
    }
}
