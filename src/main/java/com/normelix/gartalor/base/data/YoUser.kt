/*
 * Gson model for a user's id and avatar, with both fields marked @Expose.
 */
package com.normelix.gartalor.base.data

import androidx.annotation.Keep
import com.google.gson.annotations.Expose

@Keep
class YoUser {
    @Expose var userId: String = ""
    @Expose var avatar: String = ""
}
