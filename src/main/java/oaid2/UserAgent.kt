/*
 * Builds a user-agent of the form name/versionName Android/versionCode (model; Android osVersion;
 * language_COUNTRY; manufacturer; channel). The app values come from ServiceLocator's
 * AppInfoProvider.
 */
package oaid2

import android.os.Build
import com.galravan.photon.im.util.DeviceInfo
import app.env.AppInfoProvider
import app.router.ServiceLocator
import java.nio.charset.Charset
import java.util.Locale

internal object UserAgent {

    @JvmStatic
    fun buildUserAgent(appName: String): String {
        var userAgent = StringBuffer()
        userAgent.append(appName + "/")
        userAgent.append(ServiceLocator.get(AppInfoProvider::class.java).getVersionName() + " Android/")
        userAgent.append("${ServiceLocator.get(AppInfoProvider::class.java).getVersionCode()} (")
        userAgent.append(DeviceInfo.getModel() + ";")
        userAgent.append(" ")
        userAgent.append("Android " + DeviceInfo.getOsVersion() + ";")
        userAgent.append(" ")
        // A locale with no country gives a trailing underscore, for example "en_;".
        userAgent.append(Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry() + ";")
        userAgent.append(" ")
        userAgent.append(Build.MANUFACTURER + ";")
        userAgent.append(" ")
        userAgent.append(ServiceLocator.get(AppInfoProvider::class.java).channel)
        userAgent.append(")")
        try {
            // Re-encodes the text through UTF-8 bytes, and any exception returns the buffer text
            // unchanged.
            return String(userAgent.toString().toByteArray(Charsets.UTF_8), Charset.forName("UTF-8"))
        } catch (ex: Exception) {
            return userAgent.toString()
        }
    }
}
