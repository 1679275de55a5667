/*
 * Supplies device and user values to the TrackerBridge interface and leaves all of its lifecycle
 * hooks empty. Each getter reads build constants, stored preferences, the login session or the
 * network interfaces directly on every call, with no caching.
 */
package app.dialog2

import android.os.Build
import android.text.TextUtils
import app.bridge.TrackerBridge
import app.login.UserSession
import app.net.util.DeviceIdentity
import app.network.NetConstants
import prefs.SpUtils
import java.net.NetworkInterface

class DeviceInfoProvider : TrackerBridge {
    override fun getAppKey(): String {
        // A stored OAID takes priority; when it is missing or empty, the key falls back to
        // DeviceIdentity.getDeviceId2().
        val oaid = SpUtils.getString("MLN_KIT_OAID", "")
        return if (!TextUtils.isEmpty(oaid)) oaid else DeviceIdentity.getDeviceId2()
    }

    override fun getAppChannel(): String {
        return Build.VERSION.SDK_INT.toString()//android 版本号
    }

    override fun getDeviceModel(): String {
        return Build.MODEL// 获取机型
    }


    override fun getDeviceBrand(): String {
        return Build.BRAND// 获取手机品牌
    }



    override fun onSdkReady() {

    }



    override fun onSessionStart() {

    }

    override fun onPageEnter() {

    }

    override fun onPageExit() {

    }

    override fun onEventFlush() {

    }


    public override fun onVersionCheck() {

    }



    override fun getUserId(): String {
        return UserSession.getUserId()
    }


    // 获取ip
    override fun getAppId(): String {
        val netType = NetConstants.type
        try {
            val enNetInfo = NetworkInterface.getNetworkInterfaces()
            while (enNetInfo.hasMoreElements()) {
                val netInterface = enNetInfo.nextElement()
                val inetAddresses = netInterface.inetAddresses
                while (inetAddresses.hasMoreElements()) {
                    val inetAddress = inetAddresses.nextElement()
                    val ip = inetAddress.hostAddress
                    val seg = ip.split("\\.".toRegex()).toTypedArray()

                    if (!inetAddress.isLoopbackAddress && !inetAddress.isLinkLocalAddress) {
                        try {
                            seg[0].toInt()
                            return ip
                        } catch (e: Exception) {
                        }
                    }
                }
            }
        } catch (e: Exception) {
        }
        // Reached when no address qualifies or when listing the interfaces throws, so callers get
        // an empty string rather than null.
        return ""
    }


}
