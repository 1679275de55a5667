package app.continuation

/**
 * A result paired with the handler to run if it is cancelled.
 */
data class CompletedWithCancellation(@JvmField val result: Any?, @JvmField val onCancellation: (cause: Throwable) -> Unit)
