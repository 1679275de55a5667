/*
 * Builds a bottom item dialog of topic actions. When isCreator is true it lists edit plus
 * cancel-follow, otherwise cancel-follow alone. A tapped item's Int index goes to actionListener.
 */
package com.normelix.gartalor.local.topic

import android.app.Activity
import com.normelix.gartalor.dialog.CommonBottomItemDialog
import app.click.ActionOption
import app.topic.TopicItemMenuHandler

class TopicItemActionDialog(
    activity: Activity,
    isCreator: Boolean,
    val actionListener: TopicItemMenuHandler,
) : CommonBottomItemDialog(activity) {

    val showAllActions: Boolean = isCreator

    override fun getItems(): List<ActionOption> {
        return if (showAllActions) {
            listOf(
                ActionOption.EDIT_TOPIC,
                ActionOption.CANCEL_FOLLOW_TOPIC,
            )
        } else {
            listOf(ActionOption.CANCEL_FOLLOW_TOPIC)
        }
    }

    /**
     * The handler is returned as is, so it must accept the clicked row's Int index.
     */
    override fun getOnItemSelected(): (Int) -> Unit {
        return actionListener
    }
}
