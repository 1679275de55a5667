/*
 * One feed entry read by Gson, joining a content block, a user block and entry-level fields such
 * as status, description and ratio; @SerializedName("action") maps the JSON key "action" onto
 * chatAction, so the Kotlin name differs from the wire name.
 */
package com.normelix.gartalor.ui.feed.data

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
class FeedData {
    /**
     * 内容数据
     */
    @Expose
    @SerializedName("contentData")
    var contentData: FeedContent? = null

    @Expose
    @SerializedName("onlineStatus")
    var onlineStatus: Int = 0

    /**
     * 用户信息
     */
    @Expose
    @SerializedName("userInfo")
    var userInfo: FeedUser? = null

    @Expose
    var id: String = ""

    /**
     * 简介
     */
    @Expose
    var desc: String = ""

    /**
     * Defaults to 1 when the JSON omits it, while the other numeric field here defaults to 0.
     */
    @Expose
    var ratio: Float = 1f

    /**
     * 呼一呼action
     */
    @Expose
    @SerializedName("action")
    var chatAction: String = ""

    @Expose
    var mark: String = ""
}
