/*
 * Shows a bottom menu for a user profile that offers a report option and either a block or an
 * unblock option, chosen by type. A ProfileMenuAction built from the activity and this dialog
 * handles the selected item.
 */
package com.normelix.gartalor.local.profile.dialog

import app.click.ActionOption
import app.profile.blacklist.ProfileMenuAction
import com.normelix.gartalor.dialog.CommonBottomItemDialog
import com.normelix.gartalor.local.profile.ProfileViewModel
import feed.share.FeedBaseActivity

class ProfileReportOrBlackDialog(activity: FeedBaseActivity<*>, private val type: Int, val remoteId: String) :
    CommonBottomItemDialog(activity) {

    companion object {
        /**
         * With this value the dialog offers block, because only type 1 switches to unblock.
         */
        const val defaultType = 0
    }

    override fun getItems(): List<ActionOption> {
        return if (type == 1) {
            listOf(ActionOption.REPORT_USER, ActionOption.UNBLOCK_USER)
        } else {
            listOf(ActionOption.REPORT_USER, ActionOption.BLOCK_USER)
        }
    }

    /**
     * Starts as null and is set by the code that creates the dialog.
     */
    var viewModel: ProfileViewModel? = null
    /**
     * Created once when the dialog is built and returned on every call.
     */
    private val onItemSelected = ProfileMenuAction(activity, this)
    override fun getOnItemSelected(): (Int) -> Unit = onItemSelected
}
