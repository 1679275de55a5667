/*
 * Gson response body holding a count named remain and an optional list of session entries.
 */
package com.galravan.photonim.imbase.net

import androidx.annotation.Keep
import com.google.gson.annotations.Expose

@Keep
data class ChatListData(
    @Expose val remain: Int,
    @Expose var userSessions: ArrayList<ChatRemoteData>? = null
)
