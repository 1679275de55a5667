/*
 * Animator listener that forwards each lifecycle event to an optional callback. Only the end
 * callback comes from the constructor; the others are fixed at null, and a null callback makes its
 * event a no-op.
 */
package app.ui.animation

import android.animation.Animator

class AnimatorCallbackListener(
    val endCallback: (() -> Unit)?
) : Animator.AnimatorListener {
    val startCallback: (() -> Unit)? = null
    val cancelCallback: (() -> Unit)? = null
    val repeatCallback: (() -> Unit)? = null

    override fun onAnimationRepeat(animation: Animator) {
        repeatCallback?.invoke()
    }

    override fun onAnimationEnd(animation: Animator) {
        endCallback?.invoke()
    }

    override fun onAnimationCancel(animation: Animator) {
        cancelCallback?.invoke()
    }

    override fun onAnimationStart(animation: Animator) {
        startCallback?.invoke()
    }
}
