package torletra

/**
 * No-op lambda that does nothing when invoked.
 */
internal object NoOpAction : () -> Unit {
    /**
     * Used as a failure callback where a failed request should leave the UI unchanged.
     */
    override fun invoke() {
    }
}
