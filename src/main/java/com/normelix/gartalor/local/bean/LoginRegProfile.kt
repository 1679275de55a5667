/*
 * Mirrors the status fields of LoginProfileInfo, but has no certifyReason.
 */
package com.normelix.gartalor.local.bean

import androidx.annotation.Keep
import com.normelix.gartalor.view.bean.BasicUserNickData

@Keep
class LoginRegProfile: BasicUserNickData() {
    var curRegisterStatus: Int = 0
    var nextRegisterStatus: Int = 0
    var certifyStatus: Int = 0

    /**
     * Nullable here, so callers must handle null, not only an empty value.
     */
    var sign: String? = null
}
