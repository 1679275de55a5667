/*
 * Wraps a channel result that holds either a plain value or a Failed marker, where Closed carries
 * the close cause. Equality and hashing go by the wrapped value or the cause.
 */
package app.channel

class ValueOrClosed<out T>(@JvmField val value: Any?) {
    companion object {
        @JvmField
        val failed = Failed()
    }

    open class Failed {
        override fun toString(): String = "Failed"
    }

    class Closed(cause: Throwable?) : Failed() {
        @JvmField
        val cause = cause

        override fun equals(other: Any?): Boolean =
            other is Closed && cause == other.cause

        /**
         * A null cause hashes to 0, which agrees with equals treating two Closed values without a
         * cause as equal.
         */
        override fun hashCode(): Int = cause.hashCode()

        override fun toString(): String = "Closed($cause)"
    }

    override fun equals(other: Any?): Boolean =
        other is ValueOrClosed<*> && value == other.value

    override fun hashCode(): Int = value.hashCode()

    override fun toString(): String = if (value is Closed) value.toString() else "Value($value)"
}
