/*
 * Accepts any value, null included, and discards it without side effects.
 */
package app.home

object NoOpHandler : (Any?) -> Unit {

    override fun invoke(p1: Any?) {}
}
