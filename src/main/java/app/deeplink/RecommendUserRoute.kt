/*
 * Requests recommended users through MainActivity's view model and, on success, posts a non-empty
 * list as a RecommendUserDlgEvent for subscribers.
 */
package app.deeplink

import android.app.Activity
import android.os.Bundle
import app.home.ApiErrorReporter
import app.home.RecommendListCallback
import app.home.RecommendUserFetch
import com.normelix.gartalor.MainActivity
import com.normelix.gartalor.local.event.RecommendUserDlgEvent
import com.normelix.gartalor.local.bean.RecommendUserList
import org.greenrobot.eventbus.EventBus

/** On the first tab of MainActivity, loads recommended users and posts them on the EventBus. */
class RecommendUserRoute : ActivityStateCallback {
    override fun onSaveInstanceState(activity: Activity, bundle: Bundle) {
        // The bundle is never read. On any other activity, or on any tab but index 0, the route
        // does nothing.
        if (activity is MainActivity) {
            if (activity.currentIndex == 0) {
                val onSuccess = RecommendUserEventPoster
                val viewModel = activity.getViewModel()
                // Both values are sent as strings: "index" as "0" and "count" as "10".
                val params = mapOf(
                    Pair("index", "0"),
                    Pair("count", "10")
                )
                viewModel.launchApiWithCallbacks(
                    block = RecommendUserFetch(viewModel, params, null),
                    onSuccess = RecommendListCallback(onSuccess),
                    onFailure = ApiErrorReporter
                )
            }
        }
    }

    object RecommendUserEventPoster : Function1<RecommendUserList, Unit> {
        override fun invoke(p1: RecommendUserList) {
            val lists = p1.lists
            // A null or empty list posts nothing, so subscribers only see events with at least one
            // user.
            if (lists != null && !lists.isEmpty()) {
                EventBus.getDefault().post(RecommendUserDlgEvent(lists))
            }
        }
    }
}
