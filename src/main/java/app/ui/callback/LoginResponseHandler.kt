/*
 * Handles a login API response. It hides the progress bar, reports errors, and otherwise opens the
 * next screen according to the profile's curRegisterStatus. A status of 4 also refreshes any
 * placed follow widget before MainActivity opens. Every successful response is then reported to
 * RiskManager as either "login" or "register".
 */
package app.ui.callback

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.view.View
import app.anim3.RiskManager
import app.push4.FollowAppWidget
import app.toast.ToastUtil
import com.normelix.gartalor.MainActivity
import com.normelix.gartalor.local.bean.LoginInfo
import com.normelix.gartalor.local.login.LoginEditProfileActivity
import com.normelix.gartalor.local.login.LoginOneStepDialog
import com.normelix.gartalor.local.login.LoginPhoneActivity
import com.normelix.gartalor.local.login.ReVerificationEntranceActivity
import com.normelix.gartalor.local.verification.VerifyInfoActivity
import com.normelix.gartalor.local.verification.VerifyInviteCodeActivity
import com.normelix.gartalor.net.ApiResponse

class LoginResponseHandler(private val ctx: Activity, private val progressBar: View?) : (ApiResponse<*>) -> Unit {
    /** The one-tap sheet's answer; LoginOneStepActivity hands its own screen and progress bar. */
    constructor(dialog: LoginOneStepDialog) : this(dialog.activity, dialog.progressBar)

    override fun invoke(response: ApiResponse<*>) {
        // The bar is hidden first, on both the error and the success paths.
        progressBar?.visibility = View.GONE
        val loginInfo = response.data() as LoginInfo?
        val statusCode = loginInfo?.profile?.curRegisterStatus ?: 0
        val errorCode = response.ec
        // A nonzero ec opens no other screen and sends no risk report. 40067 reopens phone login,
        // and any other code shows errmsg as a toast.
        if (errorCode != 0) {
            if (errorCode != 40067) {
                ToastUtil.show(0, response.errmsg)
            } else {
                LoginPhoneActivity.Launcher.launch(ctx)
            }
        } else {
            // The mapping is 5 to re-verification, 4 to main, 3 to profile editing, and 1 to
            // invite code. Status 2 and every other value open VerifyInfoActivity.
            if (statusCode == 5) {
                Intent(ctx, ReVerificationEntranceActivity::class.java).let { ctx.startActivity(it) }
            } else if (statusCode == 4) {
                // Refresh the follow widget if one is placed on the home screen
                AppWidgetManager.getInstance(ctx).getAppWidgetIds(ComponentName(ctx, FollowAppWidget::class.java))?.let { ids ->
                    if (ids.isNotEmpty()) {
                        // The intent is explicit to FollowAppWidget, carrying the update action
                        // and a widget_type extra. It is sent only when at least one widget id
                        // exists.
                        Intent(ctx, FollowAppWidget::class.java).apply {
                            action = "android.appwidget.action.APPWIDGET_UPDATE"
                            putExtra("widget_type", "FollowAppWidget")
                            ctx.sendBroadcast(this)
                        }
                    }
                }
                MainActivity.TabLauncher.startMainActivity(ctx)
            } else if (statusCode == 3) {
                LoginEditProfileActivity.Launcher.start(ctx)
            } else if (statusCode == 1) {
                Intent(ctx, VerifyInviteCodeActivity::class.java).let { ctx.startActivity(it) }
            } else if (statusCode == 2) {
                VerifyInfoActivity.VerifyInfoLauncher.start(ctx)
            } else {
                VerifyInfoActivity.VerifyInfoLauncher.start(ctx)
            }
            // This runs after the navigation call. Status 4 is reported as "login", and every
            // other status, including 0, as "register".
            if (statusCode == 4) {
                RiskManager.report("login")
            } else {
                RiskManager.report("register")
            }
        }
    }
}
