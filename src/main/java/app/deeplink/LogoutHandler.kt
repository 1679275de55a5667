package app.deeplink

import android.app.Activity
import android.os.Bundle
import api.AccountApi
import app.continuation.CoroutineLauncher
import app.continuation.DispatcherHolder
import app.net.GartalorApi
import app.net.util.launchApi
import com.galravan.mdlog.MDLog
import com.normelix.gartalor.net.ApiException
import com.normelix.gartalor.ud.UserManager

/**
 * Calls the sign-out API and clears local user data.
 */
class LogoutHandler : ActivityStateCallback {
    override fun onSaveInstanceState(activity: Activity, params: Bundle) {
        CoroutineLauncher.launch(CoroutineLauncher.scope(DispatcherHolder.dispatcher)) {
            LogoutCoroutine()
        }
    }

    private suspend fun LogoutCoroutine() {
        launchApi(LogoutRequest(), LogoutErrorHandler(), false)
    }

    private class LogoutRequest : suspend () -> Unit {
        override suspend fun invoke() {
            GartalorApi.service(AccountApi::class.java).signOut().await().body?.data()
            UserManager.logout()
        }
    }

    private class LogoutErrorHandler : suspend (ApiException) -> Unit {
        override suspend fun invoke(it: ApiException) {
            MDLog.e("${it.errorCode}", it.errorMessage)
        }
    }
}
