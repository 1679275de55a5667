/*
 * Does nothing when invoked; used as the failure action for the agreement request.
 */
package com.normelix.gartalor.local.feed

internal object FeedFragmentFailAction : () -> Unit {
    override fun invoke() = Unit
}
