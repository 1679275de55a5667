package mulogsetup

import mulog.BusinessLogger

/** The app's own log business, "Hertown", sent in real time. */
class AppBusinessLogger : BusinessLogger {
    override fun business(): String = "Hertown"

    override fun realtimeEnabled(): Boolean = true
}
