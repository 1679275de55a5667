/*
 * Gson model of one chat session entry: group flag, last chat time, optional user info and id,
 * with sayHi false by default.
 */
package com.galravan.photonim.imbase.net

import androidx.annotation.Keep
import com.google.gson.annotations.Expose

@Keep
data class ChatRemoteData(
    @Expose var group: Boolean,
    @Expose var lastChatTimeStamp: Long,
    @Expose var userInfo: UserInfo? = null,
    @Expose var id: String,
    @Expose var sayHi: Boolean = false,
)
