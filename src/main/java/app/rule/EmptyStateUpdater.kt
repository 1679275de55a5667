/*
 * Shows the empty view and hides the rule navigation view when the activity holds no rules. When
 * rules are present it changes nothing.
 */
package app.rule

import android.view.View
import app.binding3.NestedScrollBinding
import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.local.rule.HertownRuleListActivity

class EmptyStateUpdater(val activity: HertownRuleListActivity) : Function0<Unit> {
    override fun invoke() {
        // Rules already loaded stay on screen, so an empty reply after a successful load keeps the
        // list visible.
        if (activity.rules.isEmpty()) {
            val emptyView = (activity.viewBinding as NestedScrollBinding).emptyLl
            emptyView.visibility = View.VISIBLE
            VdsAgent.onSetViewVisibility(emptyView, View.VISIBLE)
            val goToView = (activity.viewBinding as NestedScrollBinding).ruleGoTo
            goToView.visibility = View.GONE
            VdsAgent.onSetViewVisibility(goToView, View.GONE)
        }
    }
}
