/*
 * Holds a feed id and a title, both non-null and empty by default.
 */
package com.normelix.gartalor.local.bean

import androidx.annotation.Keep

@Keep
class Reference {
    var feedId: String = ""
    var title: String = ""
}
