/*
 * Runs request blocks in viewModelScope on the IO dispatcher and turns any Throwable they throw
 * into an ApiException through ErrorMapper. Depending on the launch method, that error then
 * reaches a caller callback, errorLiveData or a toast. Mapping has a side effect: an ApiException
 * carrying a PopUp is shown on the top activity. handleError decides whether a mapped error
 * becomes a toast, and the companion builds a form body from a string map.
 */
package app.request

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.activity.ActivityTracker2
import app.dispatch3.DispatchTask
import app.toast.ToastShower
import com.normelix.gartalor.net.ApiException
import com.normelix.gartalor.net.PopUp
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import okhttp3.FormBody
import retrofit2.HttpException
import org.json.JSONException

/**
 * ViewModel 基类，统一网络请求、异常处理与 Toast 逻辑
 */
open class BaseViewModel : ViewModel() {

    /**
     * Written only by launchAndPostError, with postValue because that code runs on an IO thread.
     */
    val errorLiveData = MutableLiveData<ApiException>()

    /**
     * 发起网络请求，自动捕获异常，交由 onFailure 和 ToastShower 统一处理
     */
    fun launchApi(
        silent: Boolean,
        block: suspend () -> Unit,
        onFailure: ((ApiException) -> Unit)?
    ): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            try {
                block()
            } catch (e: Throwable) {
                // Cancelling the job also lands in this catch and is mapped to errorCode -10.
                val apiEx = ErrorMapper.toApiException(e)
                // Unlike the callbacks variant, onFailure here is called on the IO thread; only
                // handleError is moved to Main.
                onFailure?.invoke(apiEx)
                withContext(Dispatchers.Main) {
                    if (!silent) {
                        handleError(apiEx)
                    }
                }
            }
        }
    }

    /**
     * 发起网络请求，允许传递成功和失败的回调
     */
    fun <T> launchApiWithCallbacks(
        silent: Boolean = false,
        block: suspend () -> T,
        onSuccess: ((T) -> Unit)? = null,
        onFailure: ((ApiException) -> Unit)? = null,
        toast: Boolean = false,
    ): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            // runCatching wraps only block(), so an exception thrown by onSuccess itself never
            // reaches onFailure.
            runCatching { block() }.onSuccess {
                withContext(Dispatchers.Main) { onSuccess?.invoke(it) }
            }.onFailure { throwable ->
                val apiEx = ErrorMapper.toApiException(throwable)
                withContext(Dispatchers.Main) {
                    onFailure?.invoke(apiEx)
                    // With toast set, the message is shown whatever its errorCode and even when
                    // silent, so -100 errors appear too.
                    if (toast) {
                        ToastShower.showSafely(apiEx.errorMessage)
                    } else {
                        // Errors with a PopUp skip the toast because ErrorMapper has already
                        // dispatched the popup for them.
                        if (!silent && apiEx.errorPopUp !is PopUp) handleError(apiEx)
                    }
                }
            }
        }
    }

    /**
     * The same for a request body written as a compiled coroutine class (a SuspendLambda: a
     * Continuation that is a Function1 of the continuation it runs for).
     */
    @JvmName("launchApiWithCallbacksFn")
    fun <T> launchApiWithCallbacks(
        silent: Boolean = false,
        block: Continuation<*>,
        onSuccess: ((T) -> Unit)? = null,
        onFailure: ((ApiException) -> Unit)? = null,
        toast: Boolean = false,
    ): Job {
        // The cast treats the object as a function of a continuation;
        // suspendCoroutineUninterceptedOrReturn passes the current continuation, and body returns
        // either the value or the suspended marker.
        @Suppress("UNCHECKED_CAST")
        val body = block as (Continuation<T>) -> Any?
        return launchApiWithCallbacks(silent, { suspendCoroutineUninterceptedOrReturn<T> { body(it) } }, onSuccess, onFailure, toast)
    }

    /**
     * 发起网络请求，并将错误信息通过 LiveData 传递
     */
    fun launchAndPostError(block: suspend () -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            // There is no silent flag here: every failure is both posted and passed to
            // handleError.
            runCatching { block() }.onFailure { throwable ->
                val apiEx = ErrorMapper.toApiException(throwable)
                errorLiveData.postValue(apiEx)
                withContext(Dispatchers.Main) {
                    handleError(apiEx)
                }
            }
        }
    }

    /**
     * 异常映射：统一将 Throwable 转为 ApiException
     */
    object ErrorMapper {
        /**
         * Unknown-host, JSON, timeout, connect, HTTP and unlisted failures all get errorCode -100,
         * so handleError never toasts them; for example, a 404 becomes "http code 404" with -100.
         */
        fun toApiException(throwable: Throwable): ApiException = when (throwable) {
            is UnknownHostException -> ApiException("网络异常", errorCode = -100)
            is JSONException -> ApiException("数据异常", errorCode = -100)
            is SocketTimeoutException -> ApiException("连接超时", errorCode = -100)
            is ConnectException -> ApiException("连接错误", errorCode = -100)
            is HttpException -> ApiException("http code ${throwable.code()}", errorCode = -100)
            is ApiException -> {
                val errorPopUp = throwable.errorPopUp
                if (errorPopUp is PopUp) {
                    // No popup is shown when there is no top activity; the ApiException is
                    // returned unchanged either way.
                    val activity = ActivityTracker2.getTopActivity()
                    activity?.runOnUiThread {
                        DispatchTask(
                            20, activity,
                            errorPopUp
                        )
                            .run()
                    }
                }
                throwable
            }

            is CancellationException -> ApiException("", errorCode = -10)
            else -> ApiException("网络错误", errorCode = -100)
        }
    }

    /**
     * Toast 控制：只在非 errorCode == -100 时展示
     */
    fun handleError(apiEx: ApiException) {
        // For example, the -10 from a cancellation passes this check, while every error mapped to
        // -100 is filtered out.
        if (apiEx.errorCode != -100) {
            ToastShower.showSafely(apiEx.errorMessage)
        }
    }

    companion object {

        @JvmStatic
        fun toFormBody(params: MutableMap<String, String>): FormBody {
            // Fields are added in the map's iteration order.
            val builder = FormBody.Builder()
            // Names and values are added in pairs, so index i of the encoded lists forms one field.
            for ((name, value) in params) {
                if (name == null) throw NullPointerException("name == null")
                if (value == null) throw NullPointerException("value == null")
                builder.add(name, value)
            }
            return builder.build()
        }
    }
}
