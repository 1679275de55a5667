/*
 * Takes a possibly null ApiException and does nothing with it.
 */
package notify.ui

import com.normelix.gartalor.net.ApiException

internal object IgnoreApiException : Function1<ApiException?, Unit> {
	override fun invoke(p1: ApiException?) {
	}
}
