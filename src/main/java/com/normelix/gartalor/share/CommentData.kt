/*
 * Carries nullable Gson-exposed fields for an owner, type, content, author, icon and creation
 * text, with no Parcelable support.
 */
package com.normelix.gartalor.share

import androidx.annotation.Keep
import com.google.gson.annotations.Expose

@Keep
data class CommentData(
    @Expose
    var owner: String? = null,
    @Expose
    var type: String? = null,
    @Expose
    var content: String? = null,
    @Expose
    var userInfo: UserModel? = null,
    @Expose
    var icon: String? = null,
    @Expose
    var createAt: String? = null
)
