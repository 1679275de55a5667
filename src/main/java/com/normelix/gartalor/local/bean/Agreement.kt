/*
 * Holds an agreement body as nullable text that starts empty rather than null.
 */
package com.normelix.gartalor.local.bean

import androidx.annotation.Keep

@Keep
class Agreement {
    var body: String? = ""
}
