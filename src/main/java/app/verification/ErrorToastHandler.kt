/*
 * A shared, stateless handler that shows the exception's error message as a toast and ignores a
 * null exception.
 */
package app.verification

import app.toast.ToastShower
import com.normelix.gartalor.net.ApiException

/**
 * 简单错误提示处理。
 */
object ErrorToastHandler : Function1<ApiException?, Unit> {
    override operator fun invoke(p1: ApiException?) {
        p1?.let { ToastShower.showSafely(it.errorMessage) }
    }
}
