/*
 * Carries a title, icon and action string, each empty rather than null by default.
 */
package com.normelix.gartalor.local.bean

import androidx.annotation.Keep

@Keep
class ActivityData {
    var title: String = ""

    var icon: String = ""

    var action: String = ""
}
