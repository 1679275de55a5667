package app.reply

import app.event.Event

/**
 * An event that can take part in a transaction: once it is consumed, [sendTransaction] hands the
 * transaction values (its "transactionId", or null when it has none) back to whoever sent it.
 */
class TransactionEvent(name: String, private val reply: (Map<String, Any?>?) -> Unit) : Event(name) {
    override fun hasTransaction(): Boolean = true

    fun sendTransaction(values: Map<String, Any?>?) {
        reply(values)
    }
}
