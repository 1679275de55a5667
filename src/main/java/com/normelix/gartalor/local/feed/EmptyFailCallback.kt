/*
 * Failure callback that does nothing, for calls whose errors need no handling.
 */
package com.normelix.gartalor.local.feed

object EmptyFailCallback : () -> Unit {
    override fun invoke() {}
}
