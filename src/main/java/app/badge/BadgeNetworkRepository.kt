/*
 * Asks for a badge unlock by handing the inherited launchApiWithCallbacks a FetchMedalAchieve
 * block, a success router and a failure logger.
 */
package app.badge

import app.request.BaseViewModel
import com.normelix.gartalor.local.bean.MedalAchieveInfo

class BadgeNetworkRepository : BaseViewModel() {

    fun requestBadgeUnlock(
        remoteId: String,
        badgeId: String,
        onFail: () -> Unit,
        onSuccess: (MedalAchieveInfo) -> Unit
    ) {
        // Both a null result and a failed call lead to onFail: the router sends null there, and
        // the logger passes onFail to ClientCallbacks.
        launchApiWithCallbacks(
            block = FetchMedalAchieve(remoteId, badgeId, null),
            onSuccess = MedalAchieveRouter(onFail, onSuccess),
            onFailure = LogApiErrorWithCallback(onFail)
        )
    }
}
