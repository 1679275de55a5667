package app.motion

import android.view.View

/**
 * Told when a show/hide animation starts, ends or is cancelled; the cancel carries the animated view.
 */
interface AnimatorCallback {
    fun onAnimationStart()

    fun onAnimationEnd()

    fun onAnimationCancel(animation: View?)
}
