/*
 * Serializable label with nullable text and colour strings that default to empty.
 */
package com.normelix.gartalor.ui.profile.avatar.data

import androidx.annotation.Keep
import java.io.Serializable

@Keep
class RecommendTag : Serializable {
    var text: String? = null
    var textColor: String = ""
    var bgColor: String = ""
}
