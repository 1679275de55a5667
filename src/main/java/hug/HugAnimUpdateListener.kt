package hug

import android.animation.ValueAnimator
import android.view.View
import kotlin.jvm.internal.Ref

/**
 * Watches the hug guide animation; the first time it reaches its end the layer fades out over
 * 200 ms (the reverse of its fade-in) and the guide fragment is removed. [ended] keeps that to
 * once.
 */
class HugAnimUpdateListener(
    private val ended: Ref.BooleanRef,
    private val layer: View,
    private val fragment: HugGuideFragment
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        if (ended.element || animation.animatedFraction < 1.0f) {
            return
        }
        ended.element = true
        layer.animate().alpha(0.0f).setDuration(200L).withEndAction {
            if (fragment.isAdded) {
                fragment.parentFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
            }
        }.start()
    }
}
