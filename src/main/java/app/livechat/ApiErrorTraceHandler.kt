/*
 * Takes a non-null ApiException, ignores it, and calls FlagHolder.checkFlagAlt.
 */
package app.livechat

import app.color.FlagHolder
import com.normelix.gartalor.net.ApiException

object ApiErrorTraceHandler : Function1<ApiException, Unit> {
    override fun invoke(e: ApiException) {
        FlagHolder.checkFlagAlt()
    }
}
