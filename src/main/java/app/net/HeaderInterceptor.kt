package app.net

import android.text.TextUtils
import app.env.DeviceIdProvider
import app.env.UserSessionProvider
import app.log.logError
import app.net.util.DeviceIdentity
import app.net.util.HttpBodyUtil
import app.router.ServiceLocator
import app.util.SpUtils
import b00.e0_2
import b00.t_2
import b00.z_2
import f00.f_2
import java.io.IOException

class HeaderInterceptor : t_2 {
    @Throws(IOException::class)
    override fun intercept(chain: t_2.a_2): e0_2 {
        val realChain = chain as f_2
        var rawRequest = realChain.e

        val requestBuilder = z_2.a_2(rawRequest)
        // Only POST requests get _uid_ and _mmuid_ body parameters and the uid header.
        if (rawRequest.b_4 == "POST") {
            try {
                val deviceId = DeviceIdentity.getDeviceId2()
                //添加公共请求参数
                val body = HttpBodyUtil.appendParams(
                    rawRequest.d, mutableMapOf<String, String>().apply {
                        put("_uid_", deviceId)
                        put("_mmuid_", ServiceLocator.get(DeviceIdProvider::class.java).getMmuid())
                    })
                requestBuilder.b(rawRequest.b_4, body)
                requestBuilder.c.a("uid", deviceId)
            } catch (e: Throwable) {
                logError(e)
            }
        }

        // 添加Cookie，包含SESSIONID的公共头
        val sessionProvider = ServiceLocator.get(UserSessionProvider::class.java)
        val sessionId = sessionProvider.getSessionId()
        // A null or empty session sends no Cookie header.
        if (!TextUtils.isEmpty(sessionId)) {
            val cookie = "SESSIONID=$sessionId"
            requestBuilder.c.a("Cookie", cookie)
        }
        //添加OAID
        val oaid = SpUtils.getString("MLN_KIT_OAID", "")
        if (!TextUtils.isEmpty(oaid)) {
            requestBuilder.c.a("oaid", oaid)
        }
        requestBuilder.c("User-Agent")
        requestBuilder.c.a("User-Agent", GartalorApi.appName)
        requestBuilder.c("Uagent")
        requestBuilder.c.a("Uagent", GartalorApi.appName)
        requestBuilder.c("browser-user-agent")
        // This header carries the base URL, not the app name.
        requestBuilder.c.a("browser-user-agent", GartalorApi.baseUrl)

        val httpUrl = rawRequest.a
        val host = httpUrl.d
        requestBuilder.c.a("Host", host)

        // The fr query parameter is added only when a locale is set; a null locale gives an empty
        // value.
        val url = httpUrl.takeIf {
            sessionProvider.hasLocale()
        }?.k()?.apply {
            b(
                "fr",
                sessionProvider.getLocale() ?: ""
            )
        }?.d() ?: httpUrl

        val mmuid = ServiceLocator.get(DeviceIdProvider::class.java).getMmuid()
        // Sent for every method, unlike the body parameters above.
        requestBuilder.c.a("mmuid", mmuid)

        requestBuilder.e(url)


        rawRequest = requestBuilder.a()
        return realChain.a(rawRequest)
    }
}
