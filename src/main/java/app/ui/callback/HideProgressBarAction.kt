/*
 * Sets the edit-profile screen's progress bar to GONE, so it stops taking layout space.
 */
package app.ui.callback

import android.view.View
import com.normelix.gartalor.local.login.LoginEditProfileActivity

class HideProgressBarAction(private val activity: LoginEditProfileActivity) : () -> Unit {
    override fun invoke() {
        activity.viewBinding.progressBar.visibility = View.GONE
    }
}
