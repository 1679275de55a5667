// Small working replacement for the hybrid web SDK's global event hub (SDK not in the first commit): listeners of
// web pages by the event source they follow ("native" for the app's own events).
package talvetra.com.mklibrary.globalevent

import org.json.JSONObject

class MKEventManager private constructor() {
    interface EventListener {
        fun onGlobalEvent(name: String, data: JSONObject?)
    }

    val listeners = HashMap<String, MutableList<EventListener>>()

    @Synchronized
    fun register(source: String, listener: EventListener) {
        val list = listeners.getOrPut(source) { ArrayList() }
        if (!list.contains(listener)) list.add(listener)
    }

    fun post(source: String, name: String, data: JSONObject?) {
        val targets = synchronized(this) { listeners[source]?.toList() } ?: return
        targets.forEach { it.onGlobalEvent(name, data) }
    }

    companion object {
        private val instance = MKEventManager()

        @JvmStatic
        fun getInstance(): MKEventManager = instance
    }
}
