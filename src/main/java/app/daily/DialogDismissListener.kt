/*
 * Clears the activity's hintDialog when the dialog closes, so the activity no longer holds a
 * closed dialog.
 */
package app.daily

import android.content.DialogInterface
import com.normelix.gartalor.daily.DailyQuestionActivity

// 恢复activity中hintDialog属性置空状态
class DialogDismissListener(val activity: DailyQuestionActivity) :
    DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface?) {
        activity.hintDialog = null
    }
}
