package app.allanswers

/**
 * Shared singleton failure callback: a failed collect is dropped, with no retry or message.
 */
object CollectFailureCallback : () -> Unit {
    override fun invoke() {}
}
