/*
 * A no-argument function object whose invoke does nothing at all.
 */
package app.livechat

object EmptyAction : () -> Unit {
    override fun invoke() {
    }
}
