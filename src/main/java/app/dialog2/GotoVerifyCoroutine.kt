package app.dialog2

import api.AccountApi
import app.net.createService
import app.net.util.launchApi
import com.galravan.mdlog.MDLog
import com.normelix.gartalor.ud.UserManager

/**
 * Logs the user out only when rejectVerify returns data. Failures are only logged, and the session
 * stays.
 */
suspend fun gotoVerify() {
    launchApi(
        content = {
            val response = createService (AccountApi::class.java)
                .rejectVerify()
                .fetch()
                .result
            if (response?.data() != null) {
                UserManager.logout()
            }
        },
        onFailed = {
            MDLog.e(it.errorCode.toString(), it.errorMessage)
        },
        false)
}
