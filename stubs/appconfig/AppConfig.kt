/* Stand-in for the maker's app-config SDK (no registry serves it): one shared instance holding the app's type and name. */
package appconfig

class AppConfig(val appType: Int) {
    var appName: String = ""

    companion object {
        @JvmStatic
        var instance: AppConfig? = null

        /** The app id the recorder and player SDKs were set up with. */
        @JvmField
        var appid: String = ""
    }
}
