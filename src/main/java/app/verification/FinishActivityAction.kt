/*
 * Closes the hint dialog and ends the verification page. When fromSrc is "1", it first opens
 * profile editing and posts VerifyInfoActivityFinishEvent so that listening screens can react.
 */
package app.verification

import android.text.TextUtils
import com.normelix.gartalor.local.event.VerifyInfoActivityFinishEvent
import com.normelix.gartalor.local.login.LoginEditProfileActivity
import com.normelix.gartalor.local.verification.VerificationActivity
import org.greenrobot.eventbus.EventBus

/**
 * 关闭弹窗并结束认证页。
 */
class FinishActivityAction(
    val activity: VerificationActivity
) : Function0<Unit> {
    override operator fun invoke() {
        activity.hintDialog?.dismiss()
        if (TextUtils.equals(activity.fromSrc, "1")) {
            LoginEditProfileActivity.Launcher.start(activity)
            EventBus.getDefault().post(VerifyInfoActivityFinishEvent())
            activity.finish()
        } else {
            activity.finish()
        }
    }
}
