/*
 * Serializable pairing of a non-null toast string with an optional PublishResult.
 */
package com.normelix.gartalor.local.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
class PublishResultData : Serializable {
    var successToast: String = ""
    var data: PublishResult? = null
}
