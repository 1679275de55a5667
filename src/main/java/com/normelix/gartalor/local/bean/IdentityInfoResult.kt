/*
 * Mutable holder for a redirect URL and a LoginRegProfile, both starting as null.
 */
package com.normelix.gartalor.local.bean

import androidx.annotation.Keep

@Keep
class IdentityInfoResult {
    var gotoUrl: String? = null
    var loginRegProfile: LoginRegProfile? = null
}
