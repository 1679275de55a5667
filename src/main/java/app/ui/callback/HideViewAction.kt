/*
 * Sets the one-step login dialog's progress bar to GONE, or does nothing when the bar is null.
 */
package app.ui.callback

import android.view.View
import com.normelix.gartalor.local.login.LoginOneStepDialog

class HideViewAction(private val dialog: LoginOneStepDialog) : () -> Unit {
    override fun invoke() {
        dialog.progressBar?.visibility = View.GONE
    }
}
