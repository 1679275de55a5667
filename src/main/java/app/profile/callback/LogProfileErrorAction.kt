/*
 * Writes an API exception's message to the error log, under a tag derived from the callback and
 * the exception.
 */
package app.profile.callback

import com.galravan.mdlog.MDLog
import com.normelix.gartalor.net.ApiException
import logging.LogTags

/**
 * The callback is held only to build the tag and is not called.
 */
internal class LogProfileErrorAction(private val errorCallback: () -> Unit) : (ApiException) -> Unit {
    override fun invoke(e: ApiException) {
        MDLog.e(LogTags.tagFor(errorCallback, e), e.errorMessage)
    }
}
