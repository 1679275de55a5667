/*
 * A shared no-op callback; invoking it has no effect.
 */
package com.normelix.gartalor.ui.search.fragment

val OnFailCallback = object : () -> Unit {
    override fun invoke() {
    }
}
