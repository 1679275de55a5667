/*
 * Chooses its screen by type, like ActionResultObserver. Type 0 forwards ChangePhoneActivity
 * send-code results and shows any error message directly instead of starting a captcha. Any other
 * type drives the empty view and the refresh layout of TopicFollowListFragment. Casts happen on
 * every event, so the target and the value must match the type.
 */
package app.ui.callback

import androidx.lifecycle.Observer
import com.normelix.gartalor.local.bean.ResponseEvent
import com.normelix.gartalor.local.bean.TopicEvent
import com.normelix.gartalor.local.login.ChangePhoneActivity
import com.normelix.gartalor.local.topic.TopicFollowListFragment
import com.normelix.gartalor.net.ApiResponse

class CompositeEventObserver(val type: Int, val target: Any) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (type) {
            0 -> {
                val activity = target as ChangePhoneActivity
                if ((value as ResponseEvent<*>).error != null) {
                    // A null errorMessage is shown as an empty string rather than skipping
                    // showError.
                    activity.showError((value.error)?.errorMessage ?: "")
                } else if (value.data != null) {
                    val response = value.data
                    activity.onSendCodeResponse(response as ApiResponse<*>)
                }
            }

            else -> {
                val target = target as TopicFollowListFragment
                // The error flag is checked before isNull, so a failed load shows the
                // network-error view even if the event also reports no data.
                if ((value as TopicEvent<*>).error) {
                    target.viewBinding.emptyView.showNetError()
                } else {
                    // isNull selects the empty view; otherwise the empty view is hidden so the
                    // loaded list shows.
                    if (value.isNull) {
                        target.viewBinding.emptyView.showEmpty()
                    } else {
                        target.viewBinding.emptyView.hide()
                    }
                }
                target.viewBinding.refreshLayout.setEnableLoadMore(value.enableLoadMore)
                // Refresh is re-enabled on every event, and load-more follows the event's flag;
                // finishRefresh and finishLoadMore get false when the event reports an error.
                target.viewBinding.refreshLayout.setEnableRefresh(true)
                target.viewBinding.refreshLayout.finishRefresh(!value.error)
                target.viewBinding.refreshLayout.finishLoadMore(!value.error)

            }
        }
    }
}
