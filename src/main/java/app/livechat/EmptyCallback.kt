/*
 * Another no-argument function object with an empty invoke; calling it has no effect.
 */
package app.livechat

object EmptyCallback : () -> Unit {
    override fun invoke() {
    }
}
