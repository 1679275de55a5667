/*
 * Gathers an event's bid, action and added parameters into one map and hands it to Analytics.track
 * under the type given to create. addParam returns the logger so calls can chain.
 */
package app.common.stat.api.factory

import analytics.Analytics
import app.common.stat.event.param.StatParam

/** Statistics events of the web screens, sent through the app's Analytics under their type. */
class StatLogger private constructor(private val type: String) {
    var bid: String? = null
    var action: String? = null
    private val params = ArrayList<StatParam>()

    fun addParam(param: StatParam): StatLogger {
        params.add(param)
        return this
    }

    fun commit() {
        val map = LinkedHashMap<String, Any?>()
        map["bid"] = bid
        map["action"] = action
        // Parameters go in after bid and action, in the order they were added. A parameter keyed
        // bid or action overwrites that value.
        params.forEach { map[it.key] = it.value }
        Analytics.track(type, map)
    }

    companion object {
        @JvmStatic
        fun create(type: String): StatLogger = StatLogger(type)
    }
}
