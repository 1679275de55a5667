/*
 * Success callback that does nothing, for calls whose result is ignored.
 */
package com.normelix.gartalor.local.feed

object EmptySuccessCallback : () -> Unit {
    override fun invoke() {}
}
