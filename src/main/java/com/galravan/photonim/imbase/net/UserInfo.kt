package com.galravan.photonim.imbase.net

import androidx.annotation.Keep
import com.google.gson.annotations.Expose

/**
 * 对方id
 * 昵称
 * 头像
 */
@Keep
data class UserInfo(
        @Expose
        var userId:String,
        @Expose
        var nick:String,
        @Expose
        var avatar:String){
}
