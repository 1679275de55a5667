/*
 * Extends BasicUserData with registration, level and certify numbers, a level description, cover
 * and decorator objects, and hint texts for editing the intro and nickname. Every added field
 * starts null, zero or false.
 */
package com.normelix.gartalor.local.bean

import androidx.annotation.Keep
import com.normelix.gartalor.ui.profile.avatar.data.Decorators
import com.normelix.gartalor.ui.profile.avatar.data.ProfileCover
import com.normelix.gartalor.view.bean.BasicUserData

@Keep
class ProfileSimpleBean : BasicUserData() {
    var registerStatus = 0
    var levelDesc: String? = null
    var level = 0
    var logout = false
    var cover: ProfileCover? = null
    var decorators: Decorators? = null
    var introEditHint: String? = null
    var nickEditHint: String? = null
    var certifyStatus = 0
}
