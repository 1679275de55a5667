/*
 * Action that opens the live-enter screen from the given SettingActivity through
 * LiveEnterLauncher.
 */
package app.setting

import com.normelix.gartalor.live.LiveEnterActivity
import com.normelix.gartalor.local.setting.SettingActivity

internal class LiveEnterAction(
    private val settingActivity: SettingActivity
) : () -> Unit {
    override fun invoke() { LiveEnterActivity.LiveEnterLauncher.start(settingActivity) }
}
