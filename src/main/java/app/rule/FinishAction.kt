/*
 * Wraps the activity's finish call as a no-argument function, so invoking it closes the rule list
 * screen.
 */
package app.rule

import com.normelix.gartalor.local.rule.HertownRuleListActivity

class FinishAction(val activity: HertownRuleListActivity) : Function0<Unit> {
    override fun invoke() {
        activity.finish()
    }
}
