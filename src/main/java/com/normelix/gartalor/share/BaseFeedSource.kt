package com.normelix.gartalor.share

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 基 Item Source
 */
@Keep
open class BaseFeedSource(
        @Expose
        @SerializedName("id")
        var id: String? = null,
        @Expose
        @SerializedName("createAt")
        var createAt: Long? = null,
) : Serializable {
}
