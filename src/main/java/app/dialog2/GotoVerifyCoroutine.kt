/*
 * Reports a rejected identity verification to the server and logs the user out when the reply
 * carries data. The request uses blocking execute(), so it must run off the main thread. Failures
 * are only logged with their code and message.
 */
package app.dialog2

import api.AccountApi
import app.net.GartalorApi
import app.net.util.launchApi
import com.galravan.mdlog.MDLog
import com.normelix.gartalor.ud.UserManager

suspend fun gotoVerify() {
    launchApi(
        block = {
            val response = GartalorApi.createService(AccountApi::class.java)
                .rejectVerify()
                .execute()
                .body()
            if (response?.data() != null) {
                UserManager.logout()
            }
        },
        errorHandle = {
            MDLog.e(it.errorCode.toString(), it.errorMessage)
        },
        false)
}
