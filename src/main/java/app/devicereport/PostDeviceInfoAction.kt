/*
 * Uploads the OAID, Android id, user agent and source tag through DeviceInfoApi, and shows the
 * error message as a toast when the request fails.
 */
package app.devicereport

import gartalor.log.DeviceInfoApi
import app.anim3.UserAgentHolder
import app.net.GartalorApi
import app.net.util.launchApiWithCallback
import app.toast.ToastShower

object PostDeviceInfoAction {

    suspend fun postDeviceInfo(oaid: String, androidId: String, source: String) {
        launchApiWithCallback(
            {
                val userAgent = UserAgentHolder.userAgentLazy.value
                // If uploadDeviceInfo returns null, the block yields null instead of calling
                // data().
                GartalorApi.createService(DeviceInfoApi::class.java).uploadDeviceInfo(oaid, androidId, userAgent, source)?.data()
            },
            { error -> ToastShower.showSafely(error.errorMessage) },
            true
        )
    }
}
