/*
 * Reports a media upload outcome: a success flag that defaults to false and optional picture JSON.
 */
package com.normelix.gartalor.local.bean

import androidx.annotation.Keep
import org.json.JSONObject

@Keep
data class UploadMediaResult(
    var success: Boolean = false,
    var picJson: JSONObject?= null
)
