/*
 * Unwraps an untyped result: a ProfileSettingBean goes to onSuccess, null goes to onFailure, and
 * any other type throws at the cast.
 */
package app.setting

import com.normelix.gartalor.local.bean.ProfileSettingBean

internal class ProfileSettingHandler(
    private val onFailure: Function0<Unit>,
    private val onSuccess: Function1<ProfileSettingBean, Unit>
) : Function1<Any?, Unit> {
    override fun invoke(setting: Any?) {
        val bean = setting as ProfileSettingBean?
        if (bean != null) onSuccess(bean) else onFailure()
    }
}
