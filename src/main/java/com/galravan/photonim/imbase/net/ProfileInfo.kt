/*
 * Extends BasicUserData with an avatar URL, age and sex, defaulting to empty strings or zero.
 */
package com.galravan.photonim.imbase.net

import androidx.annotation.Keep
import com.normelix.gartalor.view.bean.BasicUserData

@Keep
class ProfileInfo : BasicUserData() {
    var avatarUrl: String = ""
    var age: Int = 0
    var sex: String = ""
}
