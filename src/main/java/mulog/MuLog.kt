package mulog

import android.content.Context
import android.util.Log
import mulogexec.LogExecutor
import mulogsetup.CommonInfoProvider
import mulogsetup.UserInfoProvider
import mulogupload.UploadConfig

/**
 * The app's log SDK settings, set once by the Application: the keys it reports under, where common
 * and user info come from, the executor and dispatcher that write lines, how files are uploaded,
 * and the business loggers registered by name.
 */
object MuLog {
    @JvmField
    var initialized = false

    lateinit var context: Context

    var debug = false

    var appId: String? = null

    var secret: String? = null

    var commonInfoProvider: CommonInfoProvider? = null

    var executor: LogExecutor? = null

    var uploadConfig: UploadConfig = UploadConfig()

    var userInfoProvider: UserInfoProvider? = null

    var dispatcher: LogDispatcher? = null

    /** Keyed by business name; its keys are the businesses that get log files. */
    var businessLoggers: HashMap<String, BusinessLogger>? = HashMap()

    /** The SDK's own messages, shown only in debug. */
    fun log(message: String) {
        if (debug) {
            Log.d("MuLog", message)
        }
    }
}
