/*
 * Holds one feed item as a mutable record that Gson can map, extending BaseFeedSource with flags
 * for loading, selection, local and live state alongside media, user, prop and reply fields.
 * Helper methods turn the string type code and the nullable album flag into booleans, so callers
 * can branch without comparing raw values.
 */
package com.normelix.gartalor.share

import androidx.annotation.Keep
import com.google.gson.annotations.Expose

/**
 * Keep stops code shrinking from removing or renaming this class and its members, so Gson's
 * reflection still finds the fields. If Gson is built to honour Expose, activity is the only field
 * it leaves out of serialisation.
 */
@Keep
data class PhotoModel(
    @Expose
    var isLoading: Boolean = false,

    @Expose
    var isLocalFeed: Boolean = false,

    @Expose
    var isSelectFeed: Boolean = false,

    @Expose
    var owner: String? = null,

    @Expose
    var avatarGoto: String? = null,

    @Expose
    var fileId: String? = null,

    @Expose
    var img: String? = null,

    @Expose
    var imgSmall: String? = null,

    @Expose
    var imgId: String? = null,

    @Expose
    var date: String? = null,

    @Expose
    var timeDesc: String? = null,

    @Expose
    var userName: String? = null,

    @Expose
    var userAvatar: String? = null,

    // 1：图片，2:视频；3:语音
    @Expose
    var type: String? = null,

    @Expose
    var video: String? = null,

    @Expose
    var duration: String? = null,

    @Expose
    var likeStatus: Int = 0,

    @Expose
    var publishFinished: Boolean = false, // 是否发布完成

    @Expose
    var isSelect: Boolean = false,

    var activity: ActivityResp? = null,

    @Expose
    var isLiveFeed: Int = -1,

    @Expose
    var liveFeedStatus: Int = -1,

    @Expose
    var inCompleteTime: Int = -1,

    @Expose
    var emojiImg: EmojiImgData? = null,

    @Expose
    var replyFeed: ReplyFeedData? = null,

    // 可见灵感头像列表
    @Expose
    var canSeeAvatars: MutableList<String>? = null,

    // 可见灵感数量
    @Expose
    var canSeeCnt: Int? = null,

    // 接收者名字
    @Expose
    var receiveName: String? = null,

    @Expose
    var propId: String? = null,

    @Expose
    var propOffline: Int? = null,

    @Expose
    var propFinish: Int? = null,

    @Expose
    var propShareUrl: ShareProp? = null,

    @Expose
    var propDetail: String? = null,

    @Expose
    var propDesc: String? = null,

    @Expose
    var propBtnColor: String? = null,

    @Expose
    var propAttend: Int? = null,

    @Expose
    var sameStyleOn: Int? = null,

    @Expose
    var gifOn: Int? = null,

    @Expose
    var audio: String? = null,

    @Expose
    var relation: String? = null,

    //是否是图集 =1是图集
    @Expose
    var isAlbum: Int? = null

) : BaseFeedSource() {

    // The type checks compare the whole string exactly, so a null type or a variant such as "01"
    // makes all three return false, and an item can match at most one of them.
    fun isAudio(): Boolean {
        return type == "3"
    }

    fun isImage(): Boolean {
        return type == "1"
    }

    fun isVideo(): Boolean {
        return type == "2"
    }

    // isAlbum is nullable, so null, 0 and any value other than 1 all give false; for example,
    // isAlbum = 2 returns false.
    fun isAlbumSet(): Boolean {
        return isAlbum == 1
    }

}
