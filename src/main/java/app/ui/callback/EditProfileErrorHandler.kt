/*
 * Puts a failure message into the profile form's tips text and makes it visible, the same two
 * steps EditProfileResponseHandler takes when ec is non-zero.
 */
package app.ui.callback

import androidx.core.view.isVisible
import com.normelix.gartalor.local.login.LoginEditProfileActivity
import app.binding3.ContentEditBinding

class EditProfileErrorHandler(val activity: LoginEditProfileActivity) : (String) -> Unit {
    override fun invoke(it: String) {
        (activity.viewBinding as ContentEditBinding).tips.text = it
        (activity.viewBinding as ContentEditBinding).tips.isVisible = true
    }
}
