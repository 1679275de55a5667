/*
 * On a first response with ec 0, shows a brand-purple spinner and starts a second request that
 * registers the nickname with the session token. A non-zero ec writes errmsg into the tips text
 * instead. The same HideProgressBarAction instance goes to both the success and the failure
 * callback, so whichever one runs receives it.
 */
package app.ui.callback

import android.content.res.ColorStateList
import androidx.core.view.isVisible
import com.normelix.gartalor.local.login.LoginEditProfileActivity
import com.normelix.gartalor.net.ApiResponse
import app.binding3.ContentEditBinding
import app.login.EditProfileContinuation
import app.login.ProfileLoadHandler
import app.login.ApiErrorToastHandler
import app.login.UserSession

class EditProfileResponseHandler(val activity: LoginEditProfileActivity) : (ApiResponse<*>) -> Unit {
    override fun invoke(it: ApiResponse<*>) {
        if (it.ec == 0) {
            (activity.viewBinding as ContentEditBinding).progressBar.indeterminateTintList =
                ColorStateList.valueOf(activity.getColor(com.luck.picture.lib.R.color.color_brand_purple))
            (activity.viewBinding as ContentEditBinding).progressBar.isVisible = true
            val viewModel = activity.viewModel
            if (viewModel != null) {
                // The nickname is read from editNick once, at the moment of success, so later
                // edits to the field do not change this request.
                val nick = (activity.viewBinding as ContentEditBinding).editNick.text.toString()
                val registerStatusHandler = RegisterStatusHandler(activity)
                val hideProgressBarAction = HideProgressBarAction(activity)
                // oneKeyToken is sent as an empty value while smsToken comes from UserSession;
                // sceneEnum is added afterwards, on the next statement.
                val params = mutableMapOf(
                    "nick" to nick,
                    "smsToken" to UserSession.getToken(),
                    "oneKeyToken" to ""
                )
                params["sceneEnum"] = "REGISTER"
                // RegisterStatusHandler reaches only the success path through ProfileLoadHandler;
                // ApiErrorToastHandler gets only the hide action.
                viewModel.launchApiWithCallbacks(
                    block = EditProfileContinuation(params, null),
                    onSuccess = ProfileLoadHandler(hideProgressBarAction, registerStatusHandler),
                    onFailure = ApiErrorToastHandler(hideProgressBarAction)
                )
            }
        } else {
            (activity.viewBinding as ContentEditBinding).tips.text = it.errmsg
            (activity.viewBinding as ContentEditBinding).tips.isVisible = true
        }
    }
}
