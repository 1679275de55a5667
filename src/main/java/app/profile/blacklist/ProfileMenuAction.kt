/*
 * Maps a menu id chosen in the profile report-or-block dialog to an action: 11 opens the report
 * screen, 12 asks for confirmation before ConfirmUnblockAction sends AddBlackCall, and 13 sends
 * RemoveBlackListCall at once, posting event code 6 through BlockResultHandler. Any other id does
 * nothing. Items 12 and 13 share the view model cached on the dialog, so whichever needs it first
 * creates it.
 */
package app.profile.blacklist

import android.app.Activity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.dialog.CommonHintDialog
import com.normelix.gartalor.local.feed.detail.report.ReportActivity
import com.normelix.gartalor.local.profile.ProfileViewModel
import com.normelix.gartalor.local.profile.dialog.ProfileReportOrBlackDialog
import com.normelix.gartalor.net.ApiResponse
import feed.share.FeedBaseActivity
import app.profile.callback.ProfileErrorLogger
import app.profile.callback.RemoveBlackListCall
import app.profile.callback.ResponseRouter

class ProfileMenuAction(
    activity: FeedBaseActivity<*>,
    private val dialog: ProfileReportOrBlackDialog,
) : (Int) -> Unit {
    /**
     * Kept as a plain Activity for the report launcher; item 13 tests and casts it to
     * ViewModelStoreOwner at run time.
     */
    private val activity: Activity = activity

    override fun invoke(menuId: Int) {
        when (menuId) {
            11 -> {
                // Report action
                ReportActivity.ReportLauncher.start(
                    activity,
                    dialog.remoteId,
                    dialog.remoteId,
                    "profile"
                )
            }

            12 -> {
                // Blacklist action
                val commonHintDialog = CommonHintDialog(dialog.activity)
                commonHintDialog.setTitle("确认与她互不打扰吗？")
                commonHintDialog.setContent("设置后，将解除彼此的关注关系，她无法对你发起互动（包括关注、私信、评论、点赞、抱抱），你不会在hertown看到她的内容。对方不会收到被互不打扰的提醒。")
                commonHintDialog.setPositiveText("确认")
                commonHintDialog.setPositiveClickListener(ConfirmUnblockAction(dialog))
                commonHintDialog.setOnDismissListener(BlacklistDismissListener(dialog))
                commonHintDialog.show()
                VdsAgent.showDialog(commonHintDialog)
            }

            13 -> {
                // Unlike item 12, the view model here comes from the constructor's activity; with
                // no view model the item does nothing.
                if (dialog.viewModel == null && activity is ViewModelStoreOwner) {
                    dialog.viewModel = ViewModelProvider(activity as ViewModelStoreOwner).get(ProfileViewModel::class.java)
                }
                dialog.viewModel?.let { viewModel ->
                    val onResult = BlockResultHandler(dialog)
                    val onFail = EmptyDismissAction
                    val apiCall = RemoveBlackListCall(
                        mapOf(
                            Pair("remoteId", dialog.remoteId),
                            Pair("source", "Profile")
                        ),
                        null
                    )
                    viewModel.launchApiWithCallbacks<ApiResponse<Any>?>(
                        block = apiCall,
                        onSuccess = ResponseRouter(onFail, onResult),
                        onFailure = ProfileErrorLogger(onFail)
                    )
                }
            }

            else -> {
            }
        }
    }
}
