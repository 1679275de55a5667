package app.feed.click

/**
 * Shared do-nothing action, passed where a callback is required but nothing should happen.
 */
object NoOpAction : Function0<Unit> {
    override fun invoke() {}
}
