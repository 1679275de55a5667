package report

import base.AppContext
import org.json.JSONObject
import org.luaj.vm2.Globals
import tracker.EventTracker

/**
 * The process-wide event reporter of the start screens: track(name, params) records the event
 * through the tracking SDK (EventTracker) with the params as its arguments. release(globals) ends
 * the Lua state of a page whose host is gone.
 */
object EditProcess {
    @JvmField
    val tracker = Tracker()

    fun release(globals: Globals?) {
        globals?.destroy()
    }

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
