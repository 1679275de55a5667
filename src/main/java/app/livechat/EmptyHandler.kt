/*
 * A no-argument function object with an empty body; invoking it changes nothing.
 */
package app.livechat

object EmptyHandler : () -> Unit {
    override fun invoke() {
    }
}
