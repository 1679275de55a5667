// Stand-in for the UI framework's ROM detector (outside engine): load() reads the MIUI version
// name from the system properties into versionName (empty when the ROM is not MIUI).
package common.kit.framework.android.base.statusbar

object RomUtils {

    var versionName: String = ""

    fun load() {
        versionName = try {
            Class.forName("android.os.SystemProperties")
                .getMethod("get", String::class.java, String::class.java)
                .invoke(null, "ro.miui.ui.version.name", "") as String
        } catch (e: Exception) {
            ""
        }.lowercase()
    }
}
