package app.live.action

// NoopSecondAction: Function0 that does nothing.
object NoopSecondAction : () -> Unit {
    /**
     * Empty body; a second no-op Function0 with the same behaviour as NoopAction.
     */
    override fun invoke() {}
}
