/*
 * Holds one feed entry's source data: the nested objects and quoted list start null, while strings
 * default to empty and flags to false.
 */
package com.normelix.gartalor.local.bean

import androidx.annotation.Keep

@Keep
class FeedDetailSource {
    var contentData: FeedDetailContentData? = null
    var reference: Reference? = null
    var userInfo: UserInfo? = null
    var setting: FeedSetting? = null
    var setTop = false // 是否置顶
    var hasRead = false // 是否已读
    var ownerAnswer: Boolean = false // 作者是否有回答
    /**
     * Nullable despite its 0 default, so readers must still handle null.
     */
    var ownerPublishCount: Int? = 0 // 作者投稿总数
    var quoted: List<ActivityData>? = null
    var recommendReason: Int? = 0 // 推荐原因码

    var id: String = ""
    var desc: String = ""
    var ipDesc: String = ""
    var action: String = ""
    var tag: String = ""
    var tagCategory: String = ""
    var from: String = ""
}
