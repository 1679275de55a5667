/*
 * Hides the list page's floating guide bar and reports the visibility change to the analytics
 * agent. Its body is the same as HideGuideOne's.
 */
package app.allanswers

import android.view.View
import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.local.answer.AllAnswersActivity
import app.binding3.ListPageBinding

class HideGuideTwo(
    private val activity: AllAnswersActivity,
) : () -> Unit {
    override fun invoke() {
        (activity.viewBinding as ListPageBinding).floatBar
            .apply {
                visibility = View.GONE
                VdsAgent.onSetViewVisibility(this, View.GONE)
            }
    }
}
