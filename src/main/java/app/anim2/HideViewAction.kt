/*
 * Runs as a no-argument function that sets the given header view to GONE.
 */
package app.anim2

import android.view.View
import com.normelix.gartalor.local.feed.header.view.NoviceGuideHeaderView

class HideViewAction(view: NoviceGuideHeaderView) :
    () -> Unit {
    private val view = view
    override fun invoke() {
        view.visibility = View.GONE
    }
}
