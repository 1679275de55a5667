/*
 * Bottom menu offering to open a user's profile or report that user. It lists two options and
 * routes the selected id through menuClickHandler.
 */
package com.normelix.gartalor.dialog

import android.app.Activity
import app.click.ActionOption
import com.normelix.gartalor.local.feed.detail.report.ReportActivity
import com.normelix.gartalor.local.profile.ProfileActivity

class ChatReportOrShowProfileDialog(
    activity: Activity,
    val userId: String
) : CommonBottomItemDialog(activity) {

    override fun getItems(): List<ActionOption> {
        return listOf(ActionOption.SHOW_PROFILE, ActionOption.REPORT_USER)
    }


    /**
     * Id 24 opens the profile. Id 11 starts a report that passes userId both as the reported id
     * and as the user id, with type "profile". Other ids do nothing.
     */
    val menuClickHandler: (Int) -> Unit = { itemId ->
        when (itemId) {
            24 -> {
                ProfileActivity.Launcher.start(activity, userId)
            }
            11 -> {
                ReportActivity.ReportLauncher.start(
                    activity,
                    userId,
                    userId,
                    "profile"
                )
            }
            else -> {}
        }

    }

    override fun getOnItemSelected(): (Int) -> Unit {
        return menuClickHandler
    }
}
