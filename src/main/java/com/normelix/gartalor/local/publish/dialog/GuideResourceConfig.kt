package com.normelix.gartalor.local.publish.dialog

import androidx.annotation.Keep

@Keep
class GuideResourceConfig {

    /**
     * Starts false until the resource is set as ready.
     */
    var ready: Boolean = false

    //local file path of the resource
    var path: String = ""
}
