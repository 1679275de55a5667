/*
 * Carries one accostStatus string, empty by default, marked @Expose for Gson.
 */
package com.galravan.photonim.imbase.chat

import androidx.annotation.Keep
import com.google.gson.annotations.Expose

@Keep
data class SingleChatCheckBean(
    @Expose
      val accostStatus: String = "",
)
