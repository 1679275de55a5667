/*
 * Error callback that drops the ApiException and takes no action at all.
 */
package notify.ui

import com.normelix.gartalor.net.ApiException

internal object IgnoreApiError : Function1<ApiException, Unit> {
	override fun invoke(apiException: ApiException) {}
}
