/*
 * Logs each ApiException's error message through MDLog, under a tag LogTags builds from callback
 * and exception.
 */
package badge

import logging.LogTags
import com.galravan.mdlog.MDLog
import com.normelix.gartalor.net.ApiException

class ApiErrorHandler(val onError: () -> Unit) : (ApiException) -> Unit {

    override fun invoke(result: ApiException) {
        MDLog.e(LogTags.tagFor(onError, result), result.errorMessage)
    }

}
