/*
 * Click action that starts DailyQuestionActivity from the given TorleTraAct and ignores which view
 * was clicked.
 */
package torletra

import android.content.Intent
import android.view.View
import com.normelix.gartalor.daily.DailyQuestionActivity
import com.normelix.gartalor.ui.torletra.TorleTraAct

/**
 * Action to open the daily question activity.
 */
internal class OpenDailyQuestionAction(private val activity: TorleTraAct) : (View) -> Unit {
    override fun invoke(view: View) {
        // An explicit intent with no extras, using the activity as the launching context.
        activity.startActivity(Intent(activity, DailyQuestionActivity::class.java))
    }
}
