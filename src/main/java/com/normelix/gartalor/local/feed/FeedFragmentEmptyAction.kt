/*
 * Does nothing when invoked; loadFeedPage uses it as the empty-result callback.
 */
package com.normelix.gartalor.local.feed

internal object FeedFragmentEmptyAction : () -> Unit {
    override fun invoke() = Unit
}
