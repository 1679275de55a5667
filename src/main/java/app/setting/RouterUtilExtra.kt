package app.setting

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.activity.ActivityTracker2
import app.deeplink.ModuleRouter
import base.AppContext
import com.normelix.gartalor.local.setting.AccountManagerActivity
import com.normelix.gartalor.local.setting.TeenModeActivity
import com.normelix.gartalor.local.verification.VerificationActivity
import com.talvetra.mk.bussiness.ui.WebViewActivity

/** Opens the screens the settings rows lead to, from the top activity (or the app context). */
object RouterUtilExtra {
    private fun context(): Context = ActivityTracker2.getTopActivity() ?: AppContext.getContext()

    private fun start(cls: Class<*>, from: String? = null) {
        val context = context()
        val intent = Intent(context, cls)
        if (from != null) intent.putExtra("from", from)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    fun goAccountManager() = start(AccountManagerActivity::class.java)

    /** Certification from the settings page ("5" is its entry source). */
    fun goAuth() = VerificationActivity.VerificationLauncher.start(context(), "5")

    /** The app's web screen, as the settings' own agreement and privacy handlers open them. */
    fun goWeb(url: String) = WebViewActivity.Launcher.start(context(), url)

    /** Feedback goes to the official account's chat. */
    fun goOpinionFeedback() = ModuleRouter.gotoUriFromApp("hertown://chat?uid=10000&isFeedback=true")

    fun goTeenModel(from: String) = start(TeenModeActivity::class.java, from)
}

/** Addresses of the user agreement and the privacy policy. */
object RouterConst {
    fun getUrlProtocol() = "https://app.example/agreement.html?_bid=1003964"

    fun getUrlSecurity() = "https://app.example/privacy.html?_bid=1003964"
}
