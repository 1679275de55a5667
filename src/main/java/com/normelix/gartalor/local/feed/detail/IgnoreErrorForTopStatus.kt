/*
 * Failure callback for the top-status refetch; it discards the error.
 */
package com.normelix.gartalor.local.feed.detail

import com.normelix.gartalor.net.ApiException

object IgnoreErrorForTopStatus : (ApiException?) -> Unit {
    override fun invoke(e: ApiException?) {}
}
