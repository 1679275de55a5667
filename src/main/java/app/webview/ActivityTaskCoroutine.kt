/*
 * Reports a share success to the server through launchApi, sending the given request body. If the
 * response carries data, false is saved under "activity_share_success". API errors are logged with
 * their code and message.
 */
package app.webview

import okhttp3.RequestBody
import app.net.GartalorApi
import app.net.util.launchApi
import prefs.SpUtils
import api.ShareApi
import com.galravan.mdlog.MDLog
import com.normelix.gartalor.net.ApiException

class ActivityTaskCoroutine(private val scope: RequestBody) {
    suspend fun run() {
        launchApi(
            block = { ShareCheckCoroutine(scope).run() },
            errorHandle = { e -> ErrorLogCoroutine().run(e) },
            false
        )
    }

    class ShareCheckCoroutine(private val scope: RequestBody) {
        suspend fun run() {
            // execute() performs the call synchronously on the current thread.
            val response = GartalorApi.createService(ShareApi::class.java).shareSuccess(scope).execute()
            if (response.body()?.data() != null) SpUtils.save(false, "activity_share_success")
        }
    }

    class ErrorLogCoroutine {
        suspend fun run(e: ApiException) {
            MDLog.e(e.errorCode.toString(), e.errorMessage)
        }
    }
}
