/*
 * Profile of the user shown with a feed entry, with name, age, sex, avatar and background image
 * strings and an action string.
 */
package com.normelix.gartalor.ui.feed.data

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
class FeedUser {
    @Expose
    var age: Int = 0

    @Expose
    @SerializedName("userId")
    var userId: String = ""

    @Expose
    var name: String = ""

    @Expose
    var sex: String = ""

    @Expose
    var avatarUrl: String = ""

    /**
     * 背景图
     */
    @Expose
    var avatarBgUrl: String = ""

    /**
     * 背景图
     */
    @Expose
    var avatarBgImage: String = ""

    @Expose
    var avatarShadow: String = ""

    /**
     * 跳转动作
     */
    @Expose
    var action: String = ""

    /**
     * Unlike the other string fields, this defaults to a non-empty comma-separated value, which
     * stays in place when the JSON omits the key.
     */
    @Expose
    var avatarColor: String = "255,255,255"
}
