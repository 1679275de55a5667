package app.mention2

/**
 * Closes the search and resets atStart to -1 without adding any span.
 */
internal class ClearStateAction(
    private val state: AtDetectTextWatcher,
) : Function0<Unit> {
    override fun invoke() {
        state.hideSearch()
        state.atStart = -1
    }
}
