/*
 * Two animation strings for hug features, both empty by default.
 */
package com.normelix.gartalor.local.bean

import androidx.annotation.Keep

@Keep
class HugConfig {
    var hugGuideAnimation = ""
    var hugAnimation = ""
}
