/*
 * Splits a nullable result: null triggers onEmpty, a value goes to onAvailable;
 * BadgeNetworkRepository uses it for success.
 */
package app.badge

import com.normelix.gartalor.local.bean.MedalAchieveInfo

internal class MedalAchieveRouter(
    private val onEmpty: () -> Unit,
    private val onAvailable: (MedalAchieveInfo) -> Unit,
) : (MedalAchieveInfo?) -> Unit {

    override fun invoke(data: MedalAchieveInfo?) {
        if (data == null) onEmpty() else onAvailable(data)
    }
}
