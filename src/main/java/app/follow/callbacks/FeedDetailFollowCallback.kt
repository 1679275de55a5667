/*
 * Applies a successful follow to a feed-detail button. It stores the new relation on the button
 * and shows the follow toast only when needSuccessToast is set. It then hands the result to the
 * button's success listener and records the relation in analytics.
 */
package app.follow.callbacks

import com.normelix.gartalor.R
import com.normelix.gartalor.local.view.FeedDetailFollowButton
import com.normelix.gartalor.ui.search.bean.FollowActionResult
import analytics.Analytics
import app.toast.ToastUtil

/**
 * 关注成功后更新按钮状态并同步关系
 */
class FeedDetailFollowCallback(private val button: FeedDetailFollowButton) : (FollowActionResult) -> Unit {
    override fun invoke(result: FollowActionResult) {
        val relation = result.newRelation
        button.relation = relation
        if (button.needSuccessToast) {
            ToastUtil.showResource(R.string.toast_follow)
        }
        button.onFollowSuccessListener?.invoke(result)
        // A null relation is tracked as an empty string, so the map never holds null; the userId
        // is the button's target user.
        Analytics.track("syncUserRelation", hashMapOf("relation" to (relation ?: ""), "userId" to button.targetUserId))
    }
}
