package report

import base.AppContext
import org.json.JSONObject
import tracker.EventTracker

/**
 * The process-wide event reporter of the start screens: track(name, params) records the event
 * through the tracking SDK (EventTracker) with the params as its arguments.
 */
object EditProcess {
    @JvmField
    val tracker = Tracker()

    class Tracker {
        fun track(vararg args: Any) {
            val name = args[0] as String
            val params = JSONObject()
            if (args.size > 1) {
                for ((key, value) in args[1] as Map<*, *>) {
                    params.put(key.toString(), value)
                }
            }
            EventTracker.trackEventWithArgs(AppContext.getContext(), name, params)
        }
    }
}
