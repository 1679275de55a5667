/*
 * Failure callback for the content-status refetch; it discards the error.
 */
package com.normelix.gartalor.local.feed.detail

import com.normelix.gartalor.net.ApiException

object IgnoreErrorForContentStatus : (ApiException?) -> Unit {
    override fun invoke(e: ApiException?) {}
}
