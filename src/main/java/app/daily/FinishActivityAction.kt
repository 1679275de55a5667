/*
 * A view click action that finishes the DailyQuestionActivity it holds.
 */
package app.daily

import android.view.View
import com.normelix.gartalor.daily.DailyQuestionActivity

class FinishActivityAction(val activity: DailyQuestionActivity) : (View) -> Unit {

    override fun invoke(p1: View) {
        activity.finish()
    }
}
