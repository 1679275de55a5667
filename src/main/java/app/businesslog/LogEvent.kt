package app.businesslog

import app.keyvalue.KeyValue
import app.talvotix.TaggedWorker
import mulog.MuLog
import org.json.JSONObject

/**
 * One business log line before it is queued: whether its business may log, its JSON body and the
 * three business parameters that the upload task copies into a ReportData.
 */
class LogEvent {
    var enabled = false
    var jsonBody: TaggedWorker? = null
    var bizParam1: String? = null
    var bizParam2: String? = null
    var bizParam3: String? = null
    var eventType: String? = null
    var eventName: String? = null
    val entries = ArrayList<KeyValue>()

    fun addEntry(entry: KeyValue) {
        entries.add(entry)
    }

    /** Writes the event (type, name and its entries as one JSON line) to the Hertown business log. */
    fun send() {
        if (!enabled) return
        val json = JSONObject()
        json.put("eventType", eventType)
        json.put("eventName", eventName)
        for (entry in entries) {
            json.put(entry.key, entry.value)
        }
        MuLog.dispatcher?.dispatch("Hertown", json.toString())
    }

    fun commit() = send()
}
