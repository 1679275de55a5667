/*
 * Groups two holder classes for inviting friends: ShareDetail holds the strings drawn on the
 * invite image, and ShareParams holds what is handed on to share the QR code.
 */
package com.normelix.gartalor.ui.invitation

import android.graphics.Bitmap
import androidx.annotation.Keep

/**
 * @description Invitation的数据类
 */
class Invitation {

    //邀请好友效果图数据
    @Keep
    class ShareDetail {
        var nick: String = ""          //昵称
        var avatar: String = ""        //头像

        var inviteCode: String = ""    //邀请码
        var qrText: String = ""        //二维码文字
        var backGround: String = ""    // 背景图地址
        var backGroundNew: String = "" // 新的背景图地址
        var intro: String = ""         // 说明
        var arrivalDesc: String = ""   // 到账文案
    }

    // 二维码的分享参数
    @Keep
    class ShareParams{
        /**
         * Nullable, so readers must handle a missing bitmap, with imageUrl as the other image
         * source.
         */
        var bitmap: Bitmap? = null
        var imageUrl: String = ""
        var title: String = ""
        /**
         * Held as an Int with a default of 1 rather than as a Boolean.
         */
        var isSession : Int = 1
    }
}
