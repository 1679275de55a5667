/*
 * Enables the getCard button only when every rule in the activity's list is agreed to; an empty
 * list leaves it enabled.
 */
package app.rule

import app.binding3.NestedScrollBinding
import com.normelix.gartalor.local.rule.HertownRuleListActivity

class AgreeStateUpdater(val activity: HertownRuleListActivity) : Function0<Unit> {
    override fun invoke() {
        val list = activity.rules
        val count = list.size
        var haveNotSelected = false
        // The loop does not stop at the first unagreed rule.
        for (item in 0 until count) {
            if (!list[item].agree) {
                haveNotSelected = true
            }
        }
        (activity.viewBinding as NestedScrollBinding).getCard.isEnabled = !haveNotSelected
    }
}
