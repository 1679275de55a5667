/*
 * Holds user strings in a mutable list, with @Expose marking it for Gson.
 */
package com.normelix.gartalor.local.bean

import androidx.annotation.Keep
import com.google.gson.annotations.Expose

@Keep
data class SerachUserCacheList(
    @Expose
    var userList: MutableList<String> = ArrayList()
)
