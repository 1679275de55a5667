/*
 * Extends BasicUserNickData with registration and certification status codes and a sign string.
 */
package com.normelix.gartalor.local.bean

import androidx.annotation.Keep
import com.normelix.gartalor.view.bean.BasicUserNickData

@Keep
class LoginProfileInfo : BasicUserNickData() {
    var curRegisterStatus: Int = 0
    var nextRegisterStatus: Int = 0
    var certifyStatus: Int = 0
    var certifyReason: Int = 0

    /**
     * Defaults to empty, unlike the nullable sign in LoginRegProfile.
     */
    var sign: String = ""
}
