/*
 * Sends the logged-in user's OAID and Android id to the device-info endpoint. It posts at once
 * with source "1". When no OAID is stored yet, it also starts an OAID fetch through an OaidHelper
 * that holds a callback, and that callback posts again with source "0". The OAID is read from
 * shared preferences, and the Android id is kept in DeviceIdentity so later calls skip the system
 * lookup. Both posts are launched on GlobalScope with the IO dispatcher and do not wait for each
 * other.
 */
package app.devicereport

import android.provider.Settings
import app.login.UserSession
import app.net.util.DeviceIdentity
import app.net.util.TokenUpdateCallback
import base.AppContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import oaid2.OaidHelper
import prefs.SpUtils
import util.TextUtils2

object DeviceIdLauncher {

    @JvmStatic
    fun reportDeviceInfo() {

        // A guest session posts nothing and starts no OAID fetch.
        if (!UserSession.isLoggedIn()) {
            return
        }

        // Reports again with source "0" once the OAID has been fetched
        val callback: () -> Unit = {
            val oaid = SpUtils.getString("MLN_KIT_OAID", "")
            try {
                if (!TextUtils2.isNotEmpty(DeviceIdentity.androidId)) {
                    DeviceIdentity.androidId = Settings.Secure.getString(AppContext.context.contentResolver, "android_id")
                }
            } catch (e: Throwable) {
            }
            val androidId = DeviceIdentity.androidId ?: ""
            GlobalScope.launch(Dispatchers.IO) {
                PostDeviceInfoAction.postDeviceInfo(oaid, androidId, "0")
            }
        }

        if (TextUtils2.isEmpty(SpUtils.getString("MLN_KIT_OAID", ""))) {
            // The helper is created once and kept in DeviceIdentity.cache, so later calls made
            // while the OAID is still missing reuse it and its first callback.
            if (DeviceIdentity.cache == null) {
                DeviceIdentity.cache = OaidHelper(TokenUpdateCallback(callback))
            }

            DeviceIdentity.cache?.fetchOaid(AppContext.context, true)
        }

        // Read after the fetch has been started; if the OAID is not stored yet, this post carries
        // an empty OAID.
        val oaid = SpUtils.getString("MLN_KIT_OAID", "")
        // The Android id is read once and cached afterwards
        try {
            if (!TextUtils2.isNotEmpty(DeviceIdentity.androidId)) {
                DeviceIdentity.androidId = Settings.Secure.getString(AppContext.context.contentResolver, "android_id")
            }
        } catch (e: Throwable) {
        }
        val androidId = DeviceIdentity.androidId ?: ""
        GlobalScope.launch(Dispatchers.IO) {
            PostDeviceInfoAction.postDeviceInfo(oaid, androidId, "1")
        }
    }
}
