/*
 * Runs when the confirmation dialog's positive button is pressed: it sends AddBlackCall for the
 * dialog's remoteId with source Profile through ProfileViewModel, giving UnblockResultHandler and
 * the no-op EmptyUnblockAction to the response router and the no-op to the error logger.
 */
package app.profile.blacklist

import androidx.lifecycle.ViewModelProvider
import com.normelix.gartalor.net.ApiResponse
import androidx.lifecycle.ViewModelStoreOwner
import app.profile.callback.AddBlackCall
import app.profile.callback.FeedErrorLogger
import app.profile.callback.FeedResponseRouter
import com.normelix.gartalor.local.profile.ProfileViewModel
import com.normelix.gartalor.local.profile.dialog.ProfileReportOrBlackDialog

class ConfirmUnblockAction(
    private val dialog: ProfileReportOrBlackDialog,
) : () -> Unit {
    override fun invoke() {
        // The view model is fetched once from the dialog's activity and cached on the dialog; if
        // that activity is not a ViewModelStoreOwner it stays null and no request is sent.
        if (dialog.viewModel == null) {
            val activity = dialog.activity
            if (activity is ViewModelStoreOwner) {
                dialog.viewModel = ViewModelProvider(activity).get(ProfileViewModel::class.java)
            }
        }
        dialog.viewModel?.let { viewModel ->
            val onResult = UnblockResultHandler(dialog)
            val onFail = EmptyUnblockAction
            val apiCall = AddBlackCall(
                mapOf(
                    Pair("source", "Profile"),
                    Pair("remoteId", dialog.remoteId)
                ),
                null
            )
            viewModel.launchApiWithCallbacks<ApiResponse<Any>?>(
                block = apiCall,
                onSuccess = FeedResponseRouter(onFail, onResult),
                onFailure = FeedErrorLogger(onFail)
            )
        }
    }
}
