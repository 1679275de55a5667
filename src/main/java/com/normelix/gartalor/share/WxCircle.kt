/*
 * Share payload held in ShareProp.wx_circle, with nullable webpageUrl, icon and title strings that
 * default to null.
 */
package com.normelix.gartalor.share

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import java.io.Serializable

@Keep
data class WxCircle(


    @Expose
    var webpageUrl:String? = null,

    @Expose
    var icon:String? = null,

    @Expose
    var title:String? = null

):Serializable
