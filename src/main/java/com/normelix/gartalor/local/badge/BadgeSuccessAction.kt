/*
 * Success callback for a network call: ignores the response, shows a toast and closes the given
 * ObtainBadgeActivity.
 */
package com.normelix.gartalor.local.badge

import app.toast.ToastShower
import com.normelix.gartalor.net.ApiResponse

class BadgeSuccessAction(val activity:ObtainBadgeActivity):(ApiResponse<*>) -> Unit{

    override fun invoke(unit: ApiResponse<*>) {
        ToastShower.showSafely("佩戴成功")
        activity.finish()
    }

}
