/*
 * Turns any request failure into an ApiException and runs suspend request blocks so that failures
 * go to a handler instead of being thrown. Both launchers catch every Throwable from the block,
 * convert it with toApiException, and pass it to errorHandle. They then post a main-thread
 * coroutine that shows the message as a toast unless errorHandleOnly is true. They differ only in
 * the block's return type, and that value is discarded.
 */
@file:JvmName("RequestUtilKt")

package app.net.util

import app.toast.ToastShower
import com.normelix.gartalor.net.ApiException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONException
import retrofit2.HttpException

//最后的错误处理逻辑
fun Throwable.toApiException(): ApiException {
    // An existing ApiException is returned as it is. Cancellation gets code -10 and every other
    // failure gets -100, so a 404 becomes "http code 404" with -100.
    return when (this) {
        is UnknownHostException -> ApiException("网络异常", -100)
        is JSONException -> ApiException("数据异常", -100)
        is SocketTimeoutException -> ApiException("连接超时", -100)
        is ConnectException -> ApiException("连接错误", -100)
        is HttpException -> ApiException("http code ${this.code()}", -100)
        is ApiException -> this
        is CancellationException -> {
            ApiException("", -10)
        }
        else -> ApiException("网络错误", -100)
    }
}

suspend fun launchApi(
    block: suspend () -> Unit,
    errorHandle: suspend (ApiException) -> Unit,
    errorHandleOnly: Boolean
) {
    try {
        block.invoke()
    } catch (e: Throwable) {
        // errorHandle runs first, in the caller's coroutine, before any toast is scheduled.
        val exception = e.toApiException()
        errorHandle.invoke(exception)
        // GlobalScope keeps the toast apart from the caller's lifetime, and Main puts it on the UI
        // thread. The coroutine is launched even when errorHandleOnly suppresses the toast.
        GlobalScope.launch(Dispatchers.Main) {
            if (!errorHandleOnly) {
                ToastShower.showSafely(exception.errorMessage)
            }
        }
    }
}

suspend fun launchApiWithCallback(
    block: suspend () -> Any?,
    errorHandle: suspend (ApiException) -> Unit,
    errorHandleOnly: Boolean
) {
    try {
        block.invoke()
    } catch (e: Throwable) {
        val exception = e.toApiException()
        errorHandle.invoke(exception)
        GlobalScope.launch(Dispatchers.Main) {
            if (!errorHandleOnly) {
                ToastShower.showSafely(exception.errorMessage)
            }
        }
    }
}
