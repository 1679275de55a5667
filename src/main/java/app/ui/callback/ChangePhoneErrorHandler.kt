/*
 * Hides the form's progress bar and then passes the message to ChangePhoneActivity.showError, so a
 * failed request does not leave a spinner running.
 */
package app.ui.callback

import androidx.core.view.isVisible
import com.normelix.gartalor.local.login.ChangePhoneActivity
import app.binding3.EditFormBinding

class ChangePhoneErrorHandler(val activity: ChangePhoneActivity) : (String) -> Unit {
    override fun invoke(it: String) {
        (activity.viewBinding as EditFormBinding).progressBar.isVisible = false
        activity.showError(it)
    }
}
