/*
 * Wraps a nullable read-only list of SplashItem entries.
 */
package com.normelix.gartalor.local.bean

import androidx.annotation.Keep

@Keep
class SplashList {

    var lists: List<SplashItem>? = null
}
