package mulogsetup

import android.os.Build
import org.json.JSONObject

/** The device and system facts written at the top of every log file. */
class CommonInfoProvider {
    fun commonInfo(): JSONObject {
        val info = JSONObject()
        info.put("os", "android")
        info.put("osVersion", Build.VERSION.RELEASE)
        info.put("sdkInt", Build.VERSION.SDK_INT)
        info.put("brand", Build.BRAND)
        info.put("model", Build.MODEL)
        info.put("manufacturer", Build.MANUFACTURER)
        return info
    }
}
