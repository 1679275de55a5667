/*
 * Signs the user out off the main thread. A new IO coroutine runs the sign-out request through
 * launchApi, and UserManager clears local state only after the blocking call returns. ApiException
 * failures go to the error handler, which logs their code and message.
 */
package app.deeplink

import android.app.Activity
import android.os.Bundle
import api.AccountApi
import app.net.GartalorApi
import app.net.util.launchApi
import com.galravan.mdlog.MDLog
import com.normelix.gartalor.net.ApiException
import com.normelix.gartalor.ud.UserManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Calls the sign-out API and clears local user data.
 */
class LogoutHandler : ActivityStateCallback {
    override fun onSaveInstanceState(activity: Activity, params: Bundle) {
        // The scope is not tied to the activity's lifecycle, so the sign-out keeps running if the
        // activity finishes.
        CoroutineScope(Dispatchers.IO).launch {
            LogoutCoroutine()
        }
    }

    private suspend fun LogoutCoroutine() {
        launchApi(LogoutRequest(), LogoutErrorHandler(), false)
    }

    private class LogoutRequest : suspend () -> Unit {
        override suspend fun invoke() {
            GartalorApi.createService(AccountApi::class.java).signOut().execute().body()?.data()
            UserManager.logout()
        }
    }

    private class LogoutErrorHandler : suspend (ApiException) -> Unit {
        override suspend fun invoke(it: ApiException) {
            MDLog.e("${it.errorCode}", it.errorMessage)
        }
    }
}
