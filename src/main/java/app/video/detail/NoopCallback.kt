/*
 * A shared no-argument function that does nothing when invoked.
 */
package app.video.detail

object NoopCallback : Function0<Unit> {
    override fun invoke() {}
}
