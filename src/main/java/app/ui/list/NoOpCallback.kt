package app.ui.list

/**
 * Passed where a completion callback is required but nothing needs to run.
 */
internal object NoOpCallback : Function0<Unit> {
    override fun invoke() {
    }
}
