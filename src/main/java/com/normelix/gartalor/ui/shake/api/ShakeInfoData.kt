/*
 * Gson-mapped holder whose five fields are all @Expose; users starts as an empty mutable list
 * rather than null.
 */
package com.normelix.gartalor.ui.shake.api

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.normelix.gartalor.ui.feed.data.FeedUser

@Keep
class ShakeInfoData {
    @Expose
    var uploadAvatar = 0

    @Expose
    var users = mutableListOf<FeedUser>()

    @Expose
    var remainGacha = 0

    @Expose
    var userForClick = ""

    @Expose
    var userForShake = ""
}
