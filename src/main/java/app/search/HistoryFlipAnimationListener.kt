/*
 * Finishes one half of a card flip on the search history screen. When the current rotation ends,
 * the old view is hidden and the other view turns from edge-on at 90 degrees to face-on over 300
 * ms. The cycle then continues only while the fragment's flipped flag is unset.
 */
package app.search

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.view.View
import com.normelix.gartalor.ui.search.fragment.SearchHistoryFragment
import com.normelix.gartalor.ui.search.view.SearchItemizeView
import app.handler.TaskScheduler
import app.dispatch4.ArgsRunnable

class HistoryFlipAnimationListener(
    private val fragment: SearchHistoryFragment,
    private val hiddenView: SearchItemizeView,
    private val shownView: SearchItemizeView
) : AnimatorListenerAdapter() {
    companion object {
        const val INITIAL_STATE = 0
    }

    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        hiddenView.visibility = View.GONE
        // Setting 90 degrees before the view becomes visible keeps it edge-on, so it does not
        // flash face-on for a frame before the animation starts.
        shownView.rotationY = 90f
        shownView.visibility = View.VISIBLE
        val popAnim = ObjectAnimator.ofFloat(shownView, "rotationY", 90f, 0f)
        popAnim.duration = 300
        popAnim.start()

        if (fragment.flipped) return

        // The views are passed in reversed order under the "flipImage" key, 3000 ms after this
        // half ends.
        TaskScheduler.postDelayed("flipImage", ArgsRunnable(fragment, 3, shownView, hiddenView), 3000)
    }
}
