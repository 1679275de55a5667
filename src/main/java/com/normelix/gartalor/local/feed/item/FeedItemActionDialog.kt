/*
 * A bottom-sheet dialog of feed actions whose chosen option is passed to the supplied
 * MoreMenuHandler.
 */
package com.normelix.gartalor.local.feed.item

import android.app.Activity
import app.click.ActionOption
import app.feed.click.MoreMenuHandler
import com.normelix.gartalor.dialog.CommonBottomItemDialog

class FeedItemActionDialog(
    activity: Activity,
    val isVip: Boolean,
    val onItemSelected: MoreMenuHandler
) : CommonBottomItemDialog(activity) {

    /**
     * The handler is returned as is, so it must itself be usable as an (Int) -> Unit.
     */
    override fun getOnItemSelected(): (options: Int) -> Unit = onItemSelected

    override fun getItems(): List<ActionOption> {
        // When isVip is true, CANCEL_COLLECT takes the place of COLLECT_FEED, and REPORT_FEED
        // stays second in both lists.
        if (isVip) {
            return listOf(
                ActionOption.CANCEL_COLLECT,
                ActionOption.REPORT_FEED
            )
        }
        return listOf(ActionOption.COLLECT_FEED, ActionOption.REPORT_FEED)
    }

}
