/*
 * Sends both the end and the cancellation of a like Lottie animation to
 * LikeAnimationManager.removeLikeView; start and repeat events are ignored.
 */
package app.anim3

import android.animation.Animator
import com.airbnb.lottie.LottieAnimationView

class LikeAnimatorListener(private val view: LottieAnimationView) : Animator.AnimatorListener {
    override fun onAnimationEnd(animation: Animator) = LikeAnimationManager.removeLikeView(view)

    override fun onAnimationStart(animation: Animator) {}

    override fun onAnimationCancel(animation: Animator) = LikeAnimationManager.removeLikeView(view)

    override fun onAnimationRepeat(animation: Animator) {}
}
