/*
 * Failure callback for the refetch after publishing; it discards the error.
 */
package com.normelix.gartalor.local.feed.detail

import com.normelix.gartalor.net.ApiException

object IgnoreErrorForPublishSuccess : (ApiException?) -> Unit {
    override fun invoke(e: ApiException?) {}
}
