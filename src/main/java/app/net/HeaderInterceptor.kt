/*
 * Rewrites each outgoing OkHttp request with shared identity and client headers. POST bodies also
 * get two device-id parameters appended; if that throws, the error is logged and the request keeps
 * its original body. Every change goes onto one builder, which is built once and passed down the
 * chain.
 */
package app.net

import android.text.TextUtils
import app.env.DeviceIdProvider
import app.env.UserSessionProvider
import app.log.TagLogger
import app.net.util.DeviceIdentity
import app.net.util.HttpBodyUtil
import app.router.ServiceLocator
import prefs.SpUtils
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class HeaderInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val realChain = chain
        var rawRequest = realChain.request()

        val requestBuilder = rawRequest.newBuilder()
        if (rawRequest.method == "POST") {
            try {
                val deviceId = DeviceIdentity.getDeviceId2()
                //添加公共请求参数
                val body = HttpBodyUtil.appendParams(
                    rawRequest.body, linkedMapOf<String, String>().apply {
                        put("_uid_", deviceId)
                        put("_mmuid_", ServiceLocator.get(DeviceIdProvider::class.java).getDeviceId())
                    })
                // Replaces the body with the parameter-appended one, keeping the method.
                requestBuilder.method(rawRequest.method, body)
                // Reached only if appendParams succeeded, so a failed append also leaves out the
                // uid header.
                requestBuilder.addHeader("uid", deviceId)
            } catch (e: Throwable) {
                TagLogger.getInstance().logError(e)
            }
        }

        // 添加Cookie，包含SESSIONID的公共头
        val sessionProvider = ServiceLocator.get(UserSessionProvider::class.java)
        val sessionId = sessionProvider.getSessionId()
        // addHeader appends, so a Cookie header already on the request stays alongside this one.
        if (!TextUtils.isEmpty(sessionId)) {
            val cookie = "SESSIONID=$sessionId"
            requestBuilder.addHeader("Cookie", cookie)
        }
        //添加OAID
        val oaid = SpUtils.getString("MLN_KIT_OAID", "")
        if (!TextUtils.isEmpty(oaid)) {
            requestBuilder.addHeader("oaid", oaid)
        }
        // Removing first replaces any caller-set value for these three headers, unlike Cookie,
        // oaid, uid and mmuid, which are only appended.
        requestBuilder.removeHeader("User-Agent")
        requestBuilder.addHeader("User-Agent", GartalorApi.appName)
        requestBuilder.removeHeader("Uagent")
        requestBuilder.addHeader("Uagent", GartalorApi.appName)
        requestBuilder.removeHeader("browser-user-agent")
        requestBuilder.addHeader("browser-user-agent", GartalorApi.baseUrl)

        val httpUrl = rawRequest.url
        val host = httpUrl.host
        // Taken from the original URL; only a query parameter is added below, so the host stays
        // the same.
        requestBuilder.addHeader("Host", host)

        val url = httpUrl.takeIf {
            sessionProvider.hasLocale()
        }?.newBuilder()?.apply {
            addQueryParameter(
                "fr",
                sessionProvider.getLocale() ?: ""
            )
        }?.build() ?: httpUrl

        // Added for every method, unlike _mmuid_, which goes only into POST bodies.
        val mmuid = ServiceLocator.get(DeviceIdProvider::class.java).getDeviceId()
        requestBuilder.addHeader("mmuid", mmuid)

        requestBuilder.url(url)


        rawRequest = requestBuilder.build()
        return realChain.proceed(rawRequest)
    }
}
