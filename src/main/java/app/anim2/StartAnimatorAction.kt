/*
 * Wraps an ObjectAnimator as a no-argument function that starts it when invoked.
 */
package app.anim2

import android.animation.Animator
import android.animation.ObjectAnimator

class StartAnimatorAction(animator: ObjectAnimator) :
    () -> Unit {
    private val animator: Animator = animator
    override fun invoke() {
        animator.start()
    }
}
