/*
 * Event with a mutable isRefreshFollowFeed flag, which is false unless the sender sets it.
 */
package com.normelix.gartalor.local.event

import androidx.annotation.Keep

@Keep
class FeedRefresh(var isRefreshFollowFeed: Boolean = false) {
}
