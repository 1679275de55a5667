/*
 * Callback that does nothing, for places that require a () -> Unit.
 */
package com.normelix.gartalor.local.badge

object NoOpAction : () -> Unit {
    override fun invoke() {

    }
}
