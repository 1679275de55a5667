/*
 * Holds an optional JSON object under goto, null by default.
 */
package com.galravan.photonim.imbase.session

import org.json.JSONObject

data class Action(
    var goto: JSONObject? = null
)
