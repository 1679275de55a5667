package app.transaction

/** One task queued on a [ConsumerTask]. */
class ConsumerCallback(@JvmField val task: Runnable)
