/*
 * Wraps a nullable list of RedPoint entries, null until it is assigned.
 */
package com.normelix.gartalor.local.bean

import androidx.annotation.Keep

@Keep
class RedPointList {
    var lists: List<RedPoint>? = null
}
