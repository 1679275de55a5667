/*
 * Follows the user named by the userId param via the activity-scoped FollowViewModel, passing a
 * fixed source label. On success it posts an AvatarWidgetTaskStateEvent and shows the follow
 * toast; the failure callback does nothing.
 */
package app.deeplink

import android.app.Activity
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.follow.FollowViewModel
import com.normelix.gartalor.R
import com.normelix.gartalor.local.event.AvatarWidgetTaskStateEvent
import com.normelix.gartalor.ui.search.bean.FollowActionResult
import org.greenrobot.eventbus.EventBus
import app.toast.ToastUtil

/**
 * Follows a user. Shows toast on success.
 */
class UserFollowHandler : ActivityStateCallback {
    override fun onSaveInstanceState(activity: Activity, params: Bundle) {
        val userId = params.getString("userId") ?: return
        // Activities that are not ViewModelStoreOwners get no view model, so the follow is
        // silently skipped.
        if (activity is ViewModelStoreOwner) {
            val viewModel = ViewModelProvider(activity).get(FollowViewModel::class.java)
            viewModel.follow(userId, "\u6302\u4ef6\u9886\u53d6", "", "", UserFollowSuccessAction(), EmptyAction())
        }
    }

    private class EmptyAction : () -> Unit {
        override fun invoke() {}
    }

    private class UserFollowSuccessAction : (FollowActionResult) -> Unit {
        override fun invoke(result: FollowActionResult) {
            // Unlike the topic follow handler, this event carries no id.
            EventBus.getDefault().post(AvatarWidgetTaskStateEvent())
            ToastUtil.showToast(R.string.toast_follow)
        }
    }
}
