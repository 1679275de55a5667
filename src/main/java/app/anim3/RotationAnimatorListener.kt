/*
 * Turns each animator frame value, read as Float degrees, into a rotateModel call.
 */
package app.anim3

import android.animation.ValueAnimator

class RotationAnimatorListener(
    val owner: ModelViewerController
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) = owner.rotateModel(animation.animatedValue as Float)
}
