/*
 * Hides the watcher's search results and resets atStart to -1 when invoked.
 */
package app.mention2

class ClearStateAction(
    private val state: PublishWithAtDetectTextWatcher,
) : Function0<Unit> {
    override fun invoke() {
        state.hideSearchResult()
        state.atStart = -1
    }
}
