/*
 * Serializable profile holder with the user id, nested ProfileData, fan and follow counts with
 * display strings, a card entrance and block status. Because it can travel in a Bundle, its nested
 * ProfileData and ProfileCardEntrance are Serializable as well.
 */
package com.normelix.gartalor.ui.profile.avatar

import androidx.annotation.Keep
import com.normelix.gartalor.local.bean.AuthorCountHolderBean
import java.io.Serializable

@Keep
class Profile : Serializable {
    var userId: String? = null
    var profile: ProfileData? = null
    var likeCollectCount: AuthorCountHolderBean? = null
    var ipAddress: String? = null
    var fanCount = 0
    var fanCountDesc: String? = null
    var followCount = 0
    var followCountDesc: String? = null
    var adminUser: String? = null
    var cardEntrance: ProfileCardEntrance? = null
    var blackStatus = 0
    var blackToast: String? = null
    var relationship: String? = null
}
