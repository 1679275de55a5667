/*
 * Ignores the passed ApiException, which may be null, and only calls FlagHolder.checkFlagAlt.
 */
package app.livechat

import app.color.FlagHolder
import com.normelix.gartalor.net.ApiException

object ApiErrorReportHandler : (ApiException?) -> Unit {
    override fun invoke(throwable: ApiException?) {
        FlagHolder.checkFlagAlt()
    }
}
