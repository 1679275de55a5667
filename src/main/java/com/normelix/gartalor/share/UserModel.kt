/*
 * Serializable Gson model of a user: nullable id, name and avatar strings, plus an updateTime that
 * defaults to 0.
 */
package com.normelix.gartalor.share

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import java.io.Serializable

@Keep
data class UserModel (

        @Expose
        var userId: String? = null,

        @Expose
        var name: String? = null,

        @Expose
        var avatar: String? = null,

        @Expose
        var updateTime: Long = 0

):Serializable
