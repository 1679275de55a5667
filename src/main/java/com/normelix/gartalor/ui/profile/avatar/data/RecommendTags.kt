/*
 * Pairs an optional inviting user with an optional list of RecommendTag labels; both can be null.
 */
package com.normelix.gartalor.ui.profile.avatar.data

import androidx.annotation.Keep
import com.normelix.gartalor.view.bean.BasicUserNickAvatarData
import java.io.Serializable

@Keep
class RecommendTags: Serializable {
    var inviterUser: BasicUserNickAvatarData? = null
    var tags: List<RecommendTag>? = null
}
