/*
 * Wraps RuleCardActivity.requestCardData as a no-argument function, so invoking it reloads card
 * data.
 */
package app.rule

import com.normelix.gartalor.local.rule.RuleCardActivity

class CardRefreshAction(val activity: RuleCardActivity) : Function0<Unit> {
    override fun invoke() {
        activity.requestCardData()
    }
}
