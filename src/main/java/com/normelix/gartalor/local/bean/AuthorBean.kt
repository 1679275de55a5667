/*
 * Groups an author's profile with their counts. Fan, follow, like, collect, recent-view and invite
 * counts are each stored as an Int plus an optional display string. Publish, hug, comment,
 * like-collect and my-comment counts use AuthorCountHolderBean instead, which adds per-type
 * details and binding notification.
 */
package com.normelix.gartalor.local.bean

import androidx.annotation.Keep
import com.normelix.gartalor.ui.profile.avatar.data.ProfileData

@Keep
class AuthorBean {
    var profile: ProfileData? = null
    var fanCount: Int = 0
    var fanCountDesc: String? = null
    var followCount: Int = 0
    var followCountDesc: String? = null
    var publishCount: AuthorCountHolderBean? = null
    var hugCount: AuthorCountHolderBean? = null
    var commentCount: AuthorCountHolderBean? = null
    var likeCollectCount: AuthorCountHolderBean? = null
    var myLikeCount: Int = 0
    var myLikeCountDesc: String? = null
    var myCollectCount: Int = 0
    var myCollectCountDesc: String? = null
    var recentViewCount: Int = 0
    var recentViewCountDesc: String? = null
    var myCommentCount: AuthorCountHolderBean? = null
    var cardEntrance: CardEntrance? = null
    var myInviteCount: Int = 0
    var myInviteCountDesc: String? = null
    var ipAddress: String? = null
}
