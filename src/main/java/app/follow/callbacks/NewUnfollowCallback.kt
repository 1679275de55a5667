/*
 * Applies an unfollow result to a NewFollowButton. It sets the returned relation and, when
 * needSuccessToast is set, shows the unfollow toast. It then notifies the unfollow-success
 * listener and tracks the relation, using the same event name as the follow callbacks.
 */
package app.follow.callbacks

import com.normelix.gartalor.R
import com.normelix.gartalor.local.view.NewFollowButton
import com.normelix.gartalor.ui.search.bean.FollowActionResult
import analytics.Analytics
import app.toast.ToastUtil

/**
 * 取消关注成功后更新按钮状态并同步关系
 */
class NewUnfollowCallback(private val button: NewFollowButton) : (FollowActionResult) -> Unit {
    override fun invoke(result: FollowActionResult) {
        val relation = result.newRelation
        button.setRelation(relation)
        if (button.needSuccessToast) {
            ToastUtil.showResource(R.string.toast_unfollow)
        }
        button.onUnfollowSuccessListener?.invoke(result)
        // A null relation is sent as an empty string.
        Analytics.track("syncUserRelation", hashMapOf("relation" to (relation ?: ""), "userId" to button.targetUserId))
    }
}
