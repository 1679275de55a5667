/*
 * Runs the optional callback first, then finishes the host's activity, even when the callback is
 * null.
 */
package app.publish2

internal class FinishAfterCallback(
    private val callback: (() -> Unit)?,
    private val host: DraftPublisher
) : () -> Unit {
    
    override fun invoke() {
        callback?.invoke()
        host.activity.finish()
    }
    
}
