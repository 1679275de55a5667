/*
 * Applies a follow result to a FollowButton through setRelation, shows the follow toast when
 * needSuccessToast is set, then notifies the success listener; unlike the other result callbacks
 * here, it sends no analytics event.
 */
package app.follow.callbacks

import com.normelix.gartalor.R
import com.normelix.gartalor.local.view.FollowButton
import com.normelix.gartalor.ui.search.bean.FollowActionResult
import app.toast.ToastUtil

/**
 * 关注成功后更新按钮状态
 */
class FollowCallback(private val button: FollowButton) : (FollowActionResult) -> Unit {
    override fun invoke(result: FollowActionResult) {
        button.setRelation(result.newRelation)
        if (button.needSuccessToast) {
            ToastUtil.showResource(R.string.toast_follow)
        }
        button.onFollowSuccessListener?.invoke(result)
    }
}
