package app.activity

import android.view.WindowManager

/**
 * The first commit gives this one name to several small helpers. Here: the event the feed tab
 * posts on the event bus each time it resumes (page.EdgeTreatment is its pause counterpart), and
 * the screen-capture guard of the share-to-friend dialog: content whose author does not allow
 * sharing is kept out of screenshots while the dialog shows it.
 */
open class AudioVolumeAdapter {
    companion object {
        /** True while a share dialog shows content that must not be captured. */
        @JvmStatic
        var secure = false
            private set

        /** [secure] true sets FLAG_SECURE on the top activity's window; false clears it. */
        @JvmStatic
        fun updateShareMode(secure: Boolean) {
            this.secure = secure
            val window = ActivityTracker2.getTopActivity()?.window ?: return
            if (secure) {
                window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
            }
        }

        /** The share dialog closing (false) lifts the guard it set. */
        @JvmStatic
        fun setShowing(showing: Boolean) {
            if (!showing && secure) {
                updateShareMode(false)
            }
        }
    }
}
