package app.event

import java.util.HashMap

/**
 * A named event with its values. Values "inTransaction" (Boolean) and "transactionId" (Int) tie
 * it to a transaction; only a [app.reply.TransactionEvent] can take part in one.
 */
open class Event(@JvmField val name: String) {
    private val values = HashMap<String, Any?>()

    fun get(key: String): Any? = values[key]

    fun put(key: String, value: Any?): Event {
        values[key] = value
        return this
    }

    open fun hasTransaction(): Boolean = false

    override fun toString(): String = name + values
}
