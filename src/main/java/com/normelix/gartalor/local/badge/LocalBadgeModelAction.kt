/*
 * Retry action that asks the activity's user view model to download the badge's 3D model again,
 * wrapping the single model URL in a Config.
 */
package com.normelix.gartalor.local.badge

import app.color.FlagHolder
import com.normelix.gartalor.local.bean.Config
import com.normelix.gartalor.local.bean.MedalAchieveInfo

class LocalBadgeModelAction(
    val achieveInfo: MedalAchieveInfo,
    val activity: LocalUserBadgeActivity
) : () -> Unit {

    override fun invoke() {
        //重新下载模型包
        val url = achieveInfo.badgeInfo?.model3D ?: ""
        "loadGlbByUrlFile-failcall-url:" + url
        FlagHolder.checkFlagAlt()
        // The model URL becomes an empty string when badge info or its model is null, and nothing
        // is requested while userViewModel is null.
        val config = Config(
            false, 0, 0, 0, "",
            ArrayList<String>().apply {
                add(achieveInfo.badgeInfo?.model3D ?: "")
            },
            "", "", ""
        )
        activity.userViewModel?.downloadBadgeModels(config)
    }
}
