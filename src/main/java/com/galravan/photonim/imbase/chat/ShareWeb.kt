/*
 * Holds the settings for one share as a mutable data class; only title, des, icon, aspectRatio and
 * mediaType lack defaults, so every caller must pass them.
 */
package com.galravan.photonim.imbase.chat

import androidx.annotation.Keep
import com.normelix.gartalor.view.bean.BasicUserNickData

@Keep
data class ShareWeb(
    var webPagerUrl: String = "",
    var title: String,
    var des: String,
    var icon: String,
    var aspectRatio: Float,
    var shareType: Int = 1,
    var mediaType: Int,
    var action: String = "",
    var feedId: String = "",
    var showSavePic: Boolean = false,//是否展示保存至相册
    var ats: List<BasicUserNickData>? = null,
    var shareMode: Boolean = true,
    var inAppIcon: String = "",//应用内分享时的iconUrl
    var shareTypeName: String? = null,
    var sharedImageUrlStr: String? = null,
    var isUseWebDimming: Boolean = false,//webPage是否使用遮罩
    var sharedImageDataStr: String? = null,
    var disableClosePanel: Boolean = false,
    var supportScrollingLongImage: Boolean = false,
    var showSendFeedAction: Boolean = false,

    )
