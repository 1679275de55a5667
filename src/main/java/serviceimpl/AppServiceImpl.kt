package serviceimpl

import androidx.fragment.app.FragmentActivity
import app.activity.ActivityTracker2
import app.dimen.UiUtils
import app.env.AppInfoProvider
import app.env.UserSessionProvider
import app.router.ServiceLocator
import app.share2.ShareDialogArgs
import com.app.core.service.AppService
import com.normelix.gartalor.share.view.ShareDialog
import org.json.JSONObject

/** The app's side of AppService, bound by MuaApplication at start. */
class AppServiceImpl : AppService {
    /**
     * Shows the share panel over the top screen with the page's share data (a JSON object). Nothing
     * is shown without a top FragmentActivity.
     */
    override fun openSharePanel(data: String?) {
        val activity = ActivityTracker2.getTopActivity() as? FragmentActivity ?: return
        val args = HashMap<String, Any>()
        if (!data.isNullOrEmpty()) {
            val json = JSONObject(data)
            for (key in json.keys()) {
                args[key] = json.get(key)
            }
        }
        val dialog = ShareDialog()
        dialog.callback = ShareDialogArgs(args)
        UiUtils.showDialogSafely(dialog, activity.supportFragmentManager, "share_panel")
    }

    override fun getToken(): String = ServiceLocator.get(UserSessionProvider::class.java).getToken()

    override fun getUid(): String = ServiceLocator.get(UserSessionProvider::class.java).getUserId()

    override fun getVersionCode(): Int = ServiceLocator.get(AppInfoProvider::class.java).getVersionCode()
}
