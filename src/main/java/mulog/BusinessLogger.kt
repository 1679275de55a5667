package mulog

/** A business that writes its own log file: its name, and whether its lines are sent at once. */
interface BusinessLogger {
    fun business(): String

    fun realtimeEnabled(): Boolean
}
