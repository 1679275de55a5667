/*
 * Holds the launch record's facts as nullable strings that start unset and are filled in by the
 * caller. toJson turns them into one JSON object whose keys match the property names.
 */
package trackermodel

import org.json.JSONObject

/**
 * The launch record the tracker starts with: the app's and the device's common facts, with the
 * name and type of the launch event.
 */
class EventRecord {
    var appId: String? = null
    var appVersion: String? = null
    var eventName: String? = null
    var eventType: String? = null
    var platformTag: String? = null
    var deviceId: String? = null
    var userId: String? = null
    var channel: String? = null
    var androidId: String? = null
    var model: String? = null
    var brand: String? = null
    var networkType: String? = null
    var screenSize: String? = null
    var osVersion: String? = null
    var os: String? = null
    var sdkVersion: String? = null
    var language: String? = null
    var timezone: String? = null
    var manufacturer: String? = null
    var carrier: String? = null
    var oaid: String? = null
    var mac: String? = null
    /**
     * Stored as one string; toJson writes it as a string value, not as nested JSON.
     */
    var extra: String? = null

    /** Every fact under its own name; unset ones are left out. */
    fun toJson(): JSONObject {
        // A new object is built on each call, so fields changed later don't touch an object
        // already returned.
        val json = JSONObject()
        // putOpt adds only non-null values: with appId set to "a", eventName set to "launch" and
        // nothing else, the result is {"appId":"a","eventName":"launch"}.
        json.putOpt("appId", appId)
        json.putOpt("appVersion", appVersion)
        json.putOpt("eventName", eventName)
        json.putOpt("eventType", eventType)
        json.putOpt("platformTag", platformTag)
        json.putOpt("deviceId", deviceId)
        json.putOpt("userId", userId)
        json.putOpt("channel", channel)
        json.putOpt("androidId", androidId)
        json.putOpt("model", model)
        json.putOpt("brand", brand)
        json.putOpt("networkType", networkType)
        json.putOpt("screenSize", screenSize)
        json.putOpt("osVersion", osVersion)
        json.putOpt("os", os)
        json.putOpt("sdkVersion", sdkVersion)
        json.putOpt("language", language)
        json.putOpt("timezone", timezone)
        json.putOpt("manufacturer", manufacturer)
        json.putOpt("carrier", carrier)
        json.putOpt("oaid", oaid)
        json.putOpt("mac", mac)
        json.putOpt("extra", extra)
        return json
    }
}
