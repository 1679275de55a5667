/*
 * Action that does nothing, for places that need a callback but no behavior.
 */
package com.normelix.gartalor.local.feed

object NoOpAction : () -> Unit {
    override fun invoke() {}
}
