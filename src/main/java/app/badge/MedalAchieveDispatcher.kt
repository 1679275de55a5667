/*
 * Sends null to the no-argument onFalse, and any non-null info to onTrue as a non-null value.
 */
package app.badge

import com.normelix.gartalor.local.bean.MedalAchieveInfo

/**
 * 将 MedalAchieveInfo 分发到对应回调。
 */
internal class MedalAchieveDispatcher(
    private val onFalse: () -> Unit,
    private val onTrue: (MedalAchieveInfo) -> Unit,
) : (MedalAchieveInfo?) -> Unit {

    override fun invoke(info: MedalAchieveInfo?) {
        if (info == null) onFalse() else onTrue(info)
    }
}
