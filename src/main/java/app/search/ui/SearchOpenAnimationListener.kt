package app.search.ui

import android.animation.Animator
import app.binding3.SearchHeaderBinding
import app.verification.VerificationFocusListener
import com.normelix.gartalor.ui.search.SearchActivity

class SearchOpenAnimationListener(private val activity: SearchActivity) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) {}
    /**
     * Input handlers are attached only once the open animation ends, so taps and typing before
     * then do not swap fragments.
     */
    override fun onAnimationEnd(animation: Animator) {
        val viewBinding = activity.viewBinding as SearchHeaderBinding
        viewBinding.searchView.closeView.setOnClickListener { activity.finish() }
        // An empty click listener makes the view clickable, so taps are consumed here instead of
        // reaching views behind it.
        viewBinding.searchView.searchContentContainer.setOnClickListener {}
        viewBinding.searchView.inputView.setOnClickListener {}
        viewBinding.searchView.inputView.onFocusChangeListener =
            VerificationFocusListener(activity, 1)
        viewBinding.searchView.deleteInputView.setOnClickListener {
            // Clearing the text fires the watcher, which switches back to history.
            viewBinding.searchView.inputView.setText("")
        }

        viewBinding.searchView.searchView.setOnClickListener {}

        viewBinding.searchView.inputView.addTextChangedListener(SearchTextWatcher(activity))
    }

    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationStart(animation: Animator) {}
}
