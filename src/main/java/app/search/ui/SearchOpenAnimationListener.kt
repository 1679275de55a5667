/*
 * Sets up the search header's controls once the opening animation ends. The close button finishes
 * the activity, and the delete button clears the input. Typing is routed to SearchTextWatcher,
 * which switches fragments.
 */
package app.search.ui

import android.animation.Animator
import com.normelix.gartalor.databinding.ActivitySearchBinding
import app.verification.VerificationFocusListener
import com.normelix.gartalor.ui.search.SearchActivity
import torletra.ViewClickListener

class SearchOpenAnimationListener(private val activity: SearchActivity) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) {}
    override fun onAnimationEnd(animation: Animator) {
        val viewBinding = activity.viewBinding as ActivitySearchBinding
        viewBinding.searchHeader.closeView.setOnClickListener { activity.finish() }
        // Empty click listeners make these views clickable, so taps on them are consumed rather
        // than passed through.
        viewBinding.searchHeader.searchContentContainer.setOnClickListener {}
        viewBinding.searchHeader.inputView.setOnClickListener {}
        viewBinding.searchHeader.inputView.onFocusChangeListener =
            VerificationFocusListener(activity, 1)
        viewBinding.searchHeader.deleteInputView.setOnClickListener {
            // Clearing the text fires SearchTextWatcher with an empty string, which brings back
            // the history fragment.
            viewBinding.searchHeader.inputView.setText("")
        }

        viewBinding.searchHeader.searchView.setOnClickListener(ViewClickListener(6, activity))

        viewBinding.searchHeader.inputView.addTextChangedListener(SearchTextWatcher(activity))
    }

    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationStart(animation: Animator) {}
}
