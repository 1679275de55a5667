/*
 * A no-argument callback that does nothing, for use where a Function0 is required.
 */
package app.video.detail

object NoopAction : Function0<Unit> {
    override fun invoke() {}
}
