/*
 * Shared no-op action for callers that require a Function0 callback.
 */
package app.videocomment

object EmptyAction : Function0<Unit> {
    override fun invoke() {

    }
}
