package startup2

import android.content.Intent
import com.normelix.gartalor.welcome.SplashActivity

/**
 * What the start steps read: the splash, the intent it was started with, and whether this is the
 * first launch in the process (SplashActivity.pendingLaunch, cleared by a restart from a draft
 * preview).
 */
class StartContext(
    @JvmField val activity: SplashActivity,
    @JvmField val intent: Intent,
    launchEnabled: Boolean
) {
    @JvmField
    val firstLaunch: Boolean = launchEnabled
}
