/*
 * After identity verification succeeds, shows a confirmation toast and tracks change_phone. It
 * then opens ChangePhoneActivity with the stored phone number, name and ID number, plus three
 * values from the result map.
 */
package app.setting

import com.normelix.gartalor.local.login.ChangePhoneActivity
import com.normelix.gartalor.local.setting.AccountManagerActivity
import app.toast.ToastUtil
import analytics.Analytics

internal class ChangePhoneResultHandler(
    private val accountActivity: AccountManagerActivity
) : Function1<HashMap<String, Any?>, Unit> {

    override fun invoke(resultMap: HashMap<String, Any?>) {
        ToastUtil.show(0, "已通过身份验证")
        Analytics.track("change_phone", "1")
        val setting = accountActivity.profileSetting
        // A null profileSetting turns the phone number, name and ID number into empty strings.
        ChangePhoneActivity.start(
            accountActivity,
            setting?.phoneNumber ?: "",
            resultMap["resultCode"].toString(),
            resultMap["resultReason"].toString(),
            resultMap["params"].toString(),
            setting?.realName ?: "",
            setting?.idNumber ?: "",
            "change_phone"
        )
    }
}
