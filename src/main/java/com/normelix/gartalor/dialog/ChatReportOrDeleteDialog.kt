/*
 * Bottom menu for a chat message whose options depend on who sent it. getItems builds the option
 * list, and the base dialog gets menuClickHandler through getOnItemSelected. Copying, reporting
 * and deleting go to the clipboard helper, the report screen and the supplied
 * MessageDeleteListener.
 */
package com.normelix.gartalor.dialog

import android.app.Activity
import app.anim3.ClipboardHelper
import app.click.ActionOption
import app.login.UserSession
import com.galravan.photonim.imbase.chat.MessageDeleteListener
import com.normelix.gartalor.local.feed.detail.report.ReportActivity

class ChatReportOrDeleteDialog(
    activity: Activity,
    val msgId: String,
    val userId: String,
    val text : String,
    val showDelete: Boolean,
    val deleteListener: MessageDeleteListener,
) : CommonBottomItemDialog(activity) {

    override fun getItems(): List<ActionOption> {

        // The sender is compared with the session user. For the current user's own message, REPORT
        // is left out. showDelete true puts COPY first in both branches, and DELETE is always
        // last. For example, another user's message with showDelete false gives REPORT, DELETE.
        return if (userId == UserSession.getUserId()) {
            if (showDelete) {
                listOf(ActionOption.COPY, ActionOption.DELETE)
            } else {
                listOf(ActionOption.DELETE)
            }
        } else {
            if (showDelete) {
                listOf(ActionOption.COPY, ActionOption.REPORT, ActionOption.DELETE)
            } else {
                listOf(ActionOption.REPORT, ActionOption.DELETE)
            }
        }

    }

    /**
     * Matches raw integer ids rather than ActionOption values. 20 copies text, 19 opens the report
     * screen for msgId with type "message", and 3 calls deleteListener. Any other id does nothing.
     */
    val menuClickHandler: (Int) -> Unit = { itemId ->
        when (itemId) {
            20 -> {
                ClipboardHelper.copyToClipboard(text)
            }
            19 -> {
                ReportActivity.ReportLauncher.start(activity, msgId, userId, "message")
            }
            3 -> {
                deleteListener.delete()
            }
            else -> {}
        }

    }

    override fun getOnItemSelected(): (Int) -> Unit {
        return menuClickHandler
    }
}
