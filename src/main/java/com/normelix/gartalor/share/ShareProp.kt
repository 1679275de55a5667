/*
 * Groups an optional WxFriends and an optional WxCircle payload into one Serializable model whose
 * fields are marked with Gson's Expose.
 */
package com.normelix.gartalor.share

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import java.io.Serializable

@Keep
data class ShareProp (

        @Expose
        var wx_friends: WxFriends? = null,

        @Expose
        var wx_circle: WxCircle? = null
): Serializable
