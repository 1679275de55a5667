/*
 * Applies a rule response to the activity. A null or empty list clears the shared rules and shows
 * the empty view. Otherwise the response's entries replace the rules and the navigation view is
 * shown. Either way the adapter is pointed at activity.rules and redraws every row.
 */
package app.rule

import android.view.View
import app.binding3.NestedScrollBinding
import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.local.bean.RuleConvention
import com.normelix.gartalor.local.rule.HertownRuleListActivity

class RuleLoadSuccessHandler(val activity: HertownRuleListActivity) :
    Function1<RuleConvention, Unit> {
    override fun invoke(response: RuleConvention) {
        val list = response.lists
        // Unlike EmptyStateUpdater, this branch clears rules loaded earlier.
        if (list.isNullOrEmpty()) {
            activity.rules.clear()
            activity.ruleAdapter.rules = activity.rules
            activity.ruleAdapter.notifyDataSetChanged()
            val emptyView = (activity.viewBinding as NestedScrollBinding).emptyLl
            emptyView.visibility = View.VISIBLE
            VdsAgent.onSetViewVisibility(emptyView, View.VISIBLE)
            val goToView = (activity.viewBinding as NestedScrollBinding).ruleGoTo
            goToView.visibility = View.GONE
            VdsAgent.onSetViewVisibility(goToView, View.GONE)
        } else {
            val emptyView = (activity.viewBinding as NestedScrollBinding).emptyLl
            emptyView.visibility = View.GONE
            VdsAgent.onSetViewVisibility(emptyView, View.GONE)
            val goToView = (activity.viewBinding as NestedScrollBinding).ruleGoTo
            goToView.visibility = View.VISIBLE
            VdsAgent.onSetViewVisibility(goToView, View.VISIBLE)
            activity.rules.clear()
            activity.rules.addAll(list)
            // The adapter is handed the activity's own list, so later clear and addAll calls
            // change its data too.
            activity.ruleAdapter.rules = activity.rules
            activity.ruleAdapter.notifyDataSetChanged()
        }
    }
}
