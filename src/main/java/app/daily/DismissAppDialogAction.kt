/*
 * Dismisses the activity's current hintDialog if one is set, and does nothing otherwise.
 */
package app.daily

import com.normelix.gartalor.daily.DailyQuestionActivity

class DismissAppDialogAction(val activity: DailyQuestionActivity) : () -> Unit {

    override fun invoke() {
        activity.hintDialog?.dismiss()
    }
}
