package app.live.action

// NoopAction: Function0 that does nothing.
object NoopAction : () -> Unit {
    /**
     * Empty body, so callers that require a Function0 can pass a no-op.
     */
    override fun invoke() {}
}
