/*
 * Runs two app-level checks from activity lifecycle events. A shared counter goes up on start and
 * down on stop, and the step from zero started activities to one may report push status for a
 * logged-in user. Each resume with trackingEnabled set starts a version check on IO and clears the
 * flag.
 */
package app.dialog2

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.activity.ActivityTracker2
import app.dispatch.NotificationPermissionChecker
import app.login.UserSession
import app.net.GartalorApi
import app.net.util.launchApi
import app.report.ReporterProvider
import app.report.UserInfoReporter
import prefs.SpUtils
import analytics.Analytics
import api.LoginApi
import com.galravan.mdlog.MDLog
import com.galravan.photonim.imbase.utils.TimeUtils
import com.normelix.gartalor.MuaApplication
import com.normelix.gartalor.dialog.UpdateVersionBottomSheetDialog
import com.normelix.gartalor.local.bean.UpdateVersion
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class UpdateLifecycleCallbacks(private val activityCounter: Ref.IntRef, private val application: MuaApplication) :
    Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {
        // The post-increment compares the old value, so going from 0 to 1 triggers the report and
        // going from 1 to 2 does not.
        if (activityCounter.element++ == 0) {
            // app foreground
            checkReportUserInfo()
        }
    }

    override fun onActivityResumed(activity: Activity) {
        val trackingEnabled = application.trackingEnabled
        if (!trackingEnabled) {
            return
        }

        // Read before launching, so the check compares against the time that was stored at resume.
        val updateTime = SpUtils.getLong("KEY_UPDATE_VERSION_TIME", 0L)
        CoroutineScope(Dispatchers.IO).launch {
            checkUpdate(updateTime)
        }
        // Cleared right after launching, so later resumes skip the check while the flag stays
        // false.
        application.trackingEnabled = false
    }

    private suspend fun checkUpdate(updateTime: Long) {
        launchApi(
            {
                // A null body or null data ends the block with nothing stored and nothing shown.
                GartalorApi.createService(LoginApi::class.java)
                    .checkVersion()
                    .execute()
                    .body()
                    ?.data()?.let {

                        /**
                         * 当天未提示过或强制更新则提示，否则不提示。
                         * 首次是KEY_UPDATE_VERSION_TIME为0，需要提示一次
                         */
                        if (updateTime <= 0 || !TimeUtils.isToday(updateTime) || it.versionTipVo?.forceUpdate == true) {
                            // Stored before the dialog call, even when showUpdateDialog then
                            // returns early; for example, a non-forced update with no top activity
                            // stays silent for the rest of today.
                            SpUtils.put(System.currentTimeMillis(), "KEY_UPDATE_VERSION_TIME")

                            // The dialog has to be built on the main thread, not on IO.
                            withContext(Dispatchers.Main) {
                                showUpdateDialog(it)
                            }

                        }

                    }

            },
            {
                MDLog.e(it.errorCode.toString(), it.errorMessage)
            },
            errorHandleOnly = true
        )

    }

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {
        // Pairs with the increment in onActivityStarted, so the counter tracks how many activities
        // are started.
        activityCounter.element--
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}

    private fun checkReportUserInfo() {
        if (UserSession.isLoggedIn()) {
            val reportEnabled = application.reportEnabled
            // A set reportEnabled skips one report and is used up, so the next foreground entry
            // reports.
            if (reportEnabled) {
                application.reportEnabled = false
                return
            }
            val pushEnabled = NotificationPermissionChecker(MuaApplication.context).isEnabled()
            val userInfo = LinkedHashMap<String, String>()
            // Sent as "1" or "0"; the provider's reporter is cast, so any reporter that is not a
            // UserInfoReporter throws.
            userInfo.put("push_status", if (pushEnabled) "1" else "0")
            (ReporterProvider.get() as UserInfoReporter).report(userInfo)
        }
    }

    private fun showUpdateDialog(it: UpdateVersion) {
        if (ActivityTracker2.getTopActivity() == null) {
            return
        }
        if (it.versionTipVo?.enable == true) {
            // The user cannot cancel the dialog, and the show event with the tip version is
            // tracked only when the dialog is shown.
            UpdateVersionBottomSheetDialog(ActivityTracker2.getTopActivity()!!, it.versionTipVo).apply {
                setCancelable(false)
            }.show()

            Analytics.track(
                "version_update_window_show",
                linkedMapOf(
                    "version" to it.versionTipVo.version
                )
            );
        }
    }
}
