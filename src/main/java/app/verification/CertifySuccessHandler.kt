/*
 * Runs after face certification succeeds. It closes the loading dialog, records certify status 2,
 * shows a toast and reports the result. It then branches on the activity's fromSrc to decide what
 * happens before the page finishes.
 */
package app.verification

import android.text.TextUtils
import analytics.Analytics
import app.color.FlagHolder
import app.login.UserSession
import com.idlefish.flutterboost.FlutterBoost
import app.toast.ToastShower
import com.normelix.gartalor.local.bean.IdentityInfoResult
import com.normelix.gartalor.local.event.VerifyInfoActivityFinishEvent
import com.normelix.gartalor.local.login.LoginEditProfileActivity
import com.normelix.gartalor.local.verification.VerificationActivity
import com.normelix.gartalor.ud.UserManager
import org.greenrobot.eventbus.EventBus

/**
 * 认证成功后的处理。
 */
class CertifySuccessHandler(
    val activity: VerificationActivity
) : Function1<IdentityInfoResult, Unit> {
    override operator fun invoke(p1: IdentityInfoResult) {
        activity.loadingDialog?.dismissLoading()
        UserSession.setCertifyStatus(2)
        ToastShower.showSafely("认证成功")
        FlagHolder.checkFlagAlt()
        Analytics.reportFaceVerify("", "1")
        // fromSrc "1" updates the register status and moves on to the profile editing page. It
        // also tells other screens and the Flutter side that verification has ended.
        if (TextUtils.equals(activity.fromSrc, "1")) {
            // A missing loginRegProfile or curRegisterStatus falls back to status 0.
            val status = p1.loginRegProfile?.curRegisterStatus ?: 0
            FlagHolder.checkFlagAlt()
            UserManager.updateRegisterStatus(status)
            LoginEditProfileActivity.Launcher.start(activity)
            EventBus.getDefault().post(VerifyInfoActivityFinishEvent())
            FlutterBoost.instance().sendEventToFlutter("updateCertifyStatusInfo", HashMap())
            activity.finish()
        } else if (TextUtils.equals(activity.fromSrc, "13")) {
            EventBus.getDefault().post(VerifyInfoActivityFinishEvent())
            FlutterBoost.instance().sendEventToFlutter("updateCertifyStatusInfo", HashMap())
            activity.finish()
        } else {
            activity.finish()
        }
    }
}
