/*
 * Shared no-op callback for places that require a () -> Unit.
 */
package app.dialog2

internal val unitFunction0: Function0<Unit> =
    fun() {
    }
