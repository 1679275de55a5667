/*
 * Holds the guide pages in the order GuideDialog's pager shows them.
 */
package com.normelix.gartalor.local.publish.dialog

import androidx.annotation.Keep

@Keep
class GuideResourceList {

    var ready: Boolean = false

    var list: MutableList<GuideResourceData> = ArrayList()
}
