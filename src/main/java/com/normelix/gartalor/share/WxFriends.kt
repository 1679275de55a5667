/*
 * Share payload held in ShareProp.wx_friends: seven nullable String fields, all null by default,
 * covering URL, user name, path, icon, title, desc and type.
 */
package com.normelix.gartalor.share

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import java.io.Serializable

@Keep
data class WxFriends(

    @Expose
    var webpageUrl:String? = null,

    @Expose
    var userName:String? = null,

    @Expose
    var path:String? = null,

    @Expose
    var icon:String? = null,

    @Expose
    var title:String? = null,

    @Expose
    var desc:String? = null,

    @Expose
    var type:String? = null
):Serializable
