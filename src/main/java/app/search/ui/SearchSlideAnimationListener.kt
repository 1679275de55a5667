/*
 * When an animation starts, shifts the search activity's fragment container 12 dp downward;
 * nothing here resets it afterwards.
 */
package app.search.ui

import android.animation.Animator
import com.normelix.gartalor.databinding.ActivitySearchBinding
import app.dimen.UiUtils
import com.normelix.gartalor.ui.search.SearchActivity

class SearchSlideAnimationListener(private val activity: SearchActivity) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) {}
    override fun onAnimationEnd(animation: Animator) {}
    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationStart(animation: Animator) {
        val viewBinding = activity.viewBinding as ActivitySearchBinding
        // translationY is measured in pixels, so the dp offset is converted through UiUtils.dpToPx
        // first.
        val translationY = UiUtils.dpToPx(12).toFloat()
        viewBinding.fragmentContainer.translationY = translationY
    }
}
