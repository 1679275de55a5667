/*
 * Applies a follow result to a ProfileFollowButton. It sets the relation and notifies the
 * follow-success listener, then tracks the relation with the target user id. The toast here is
 * gated on defaultEnabled, not on needSuccessToast.
 */
package app.follow.callbacks

import com.normelix.gartalor.R
import com.normelix.gartalor.local.view.ProfileFollowButton
import com.normelix.gartalor.ui.search.bean.FollowActionResult
import analytics.Analytics
import app.toast.ToastUtil

/**
 * 关注成功后更新按钮状态并同步关系
 */
class ProfileFollowCallback(private val button: ProfileFollowButton) : (FollowActionResult) -> Unit {
    override fun invoke(result: FollowActionResult) {
        val relation = result.newRelation
        button.setRelation(relation)
        if (button.defaultEnabled) {
            ToastUtil.showResource(R.string.toast_follow)
        }
        button.onFollowSuccessListener?.invoke(result)
        // A null relation is sent as an empty string.
        Analytics.track("syncUserRelation", hashMapOf("relation" to (relation ?: ""), "userId" to button.targetUserId))
    }
}
