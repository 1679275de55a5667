/*
 * Mutable login result holder, with an optional nested profile and token.
 */
package com.normelix.gartalor.local.bean

import androidx.annotation.Keep

@Keep
class LoginInfo {
    var userId: String = ""
    var sessionId: String = ""
    var loginType: String = ""
    /**
     * Null when absent, unlike the string fields above, which default to empty.
     */
    var imToken: String? = null
    var profile: LoginProfileInfo? = null
}
