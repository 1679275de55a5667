/*
 * Shared do-nothing callback for places that need a no-argument block.
 */
package com.normelix.gartalor.local.feed.hotdiscussion

object EmptyUnitBlock : () -> Unit {
    override fun invoke() {
    }
}
