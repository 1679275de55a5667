/*
 * One count of a given type with optional display text; Serializable so a holder's details list
 * can be serialized with it.
 */
package com.normelix.gartalor.local.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
class AuthorCountDetailBean : Serializable {
    var count: Int = 0
    var countDesc: String? = null
    var type: Int = 0
}
