/*
 * Discards the given exception, null allowed, and just calls FlagHolder.checkFlagAlt.
 */
package app.livechat

import app.color.FlagHolder
import com.normelix.gartalor.net.ApiException

object ApiErrorSilentHandler : (ApiException?) -> Unit {
    override fun invoke(throwable: ApiException?) {
        FlagHolder.checkFlagAlt()
    }
}
