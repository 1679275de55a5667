/* Stand-in for the maker's log-settings SDK (no registry serves it): holds the lowest android.util.Log priority its loggers print. */
package logsetting

object LogConfig {
    @JvmStatic
    var level: Int = android.util.Log.VERBOSE
}
