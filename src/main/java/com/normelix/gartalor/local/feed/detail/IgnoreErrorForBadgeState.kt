/*
 * Failure callback for the badge-state refetch; it discards the error.
 */
package com.normelix.gartalor.local.feed.detail

import com.normelix.gartalor.net.ApiException

object IgnoreErrorForBadgeState : (ApiException?) -> Unit {
    override fun invoke(e: ApiException?) {}
}
