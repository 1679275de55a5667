/*
 * Carries a single title string, which is empty by default.
 */
package com.normelix.gartalor.local.bean

import androidx.annotation.Keep

@Keep
class ShareFloatConfig {

    var title: String = ""
}
