/*
 * Offers save-draft and exit-without-saving options and sends the chosen item to a
 * SaveDraftCallback built with this dialog and its activity. This class never calls saveAction or
 * cancelAction itself.
 */
package com.normelix.gartalor.local.publish.dialog

import androidx.fragment.app.FragmentActivity
import com.normelix.gartalor.dialog.CommonBottomItemDialog
import app.click.ActionOption
import app.guide.SaveDraftCallback

/**
 * Bottom dialog with the draft saving choices.
 *
 */
class SaveDraftDialog(activity: FragmentActivity,
                      val saveAction:  () -> Unit,
                      cancelClick: () -> Unit) : CommonBottomItemDialog(activity) {

    override fun getItems() = listOf(
        ActionOption.SAVE_DRAFT,
        ActionOption.EXIT_WITHOUT_SAVE
    )

    /**
     * Built once at construction, so getOnItemSelected returns the same handler each time.
     */
    val clickHandler: (item: Int) -> Unit = SaveDraftCallback(this, activity)
    val cancelAction: () -> Unit = cancelClick

    override fun getOnItemSelected(): (Int) -> Unit {
        return clickHandler
    }
}
