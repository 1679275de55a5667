package app.feed.click

/**
 * Shared empty task for callback slots that need no follow-up work.
 */
object NoOpTask : Function0<Unit> {
    override fun invoke() {}
}
