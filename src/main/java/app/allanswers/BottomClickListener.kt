package app.allanswers

import android.view.View

/**
 * Click listener of a list's label rows (kind 3: the "history" label that the follow-message list shows above the
 * older notifications). The label opens nothing: it takes the click so that a recycled row's earlier listener
 * does not run.
 */
class BottomClickListener(@Suppress("UNUSED_PARAMETER") kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
    }
}
