/*
 * Logs the user off through the account API inside launchApi, and reports the outcome with toasts.
 */
package app.bridge2

import api.AccountApi
import app.net.GartalorApi
import app.net.util.launchApi
import app.toast.ToastUtil
import com.galravan.mdlog.MDLog
import com.normelix.gartalor.ud.UserManager

/**
 * 注销
 */
suspend fun doLogoff() {
    launchApi(
        {
            val response = GartalorApi.createService(AccountApi::class.java)
                .triggerLogout().execute()
                .body()

            // Local logout runs only when the server returns non-null data; a missing body or
            // missing data counts as a network error.
            if (response?.data() != null) {
                ToastUtil.show(0, "注销成功")
                UserManager.logout()
            } else {
                ToastUtil.show(0, "网络异常")
            }
        },
        {
            MDLog.e(it.errorCode.toString(), it.errorMessage)
            ToastUtil.show(0, "网络异常")
        },
        true
    )
}
