package app.transaction

import app.event.Event

/**
 * Takes events in. [consume] returns whether the event was taken. [counter] numbers the
 * transactions started so far and [transactionId] is the one now open, or null (DispatchTask kind
 * 16 keeps both).
 */
abstract class EventConsumer {
    @JvmField var counter = 0
    @JvmField var transactionId: Int? = null

    abstract fun consume(event: Event): Boolean
}
