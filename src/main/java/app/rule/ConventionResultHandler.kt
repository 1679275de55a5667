/*
 * Routes a rule response: non-null goes to RuleLoadSuccessHandler, null to EmptyStateUpdater,
 * which shows the empty state only when no rules are held.
 */
package app.rule

import com.normelix.gartalor.local.bean.RuleConvention

/**
 * 规则结果回调：有返回则交给 onSuccess 处理；为空则交给 onEmpty 更新空态 UI。
 */
class ConventionResultHandler(
    val onEmpty: EmptyStateUpdater,
    val onSuccess: RuleLoadSuccessHandler,
) : Function1<RuleConvention?, Unit> {

    override fun invoke(response: RuleConvention?) {
        if (response != null) {
            onSuccess(response)
        } else {
            onEmpty()
        }
    }
}
