/*
 * Serializable creator tag whose text, colours, icon and action are all nullable strings.
 */
package com.normelix.gartalor.ui.profile.avatar.data

import androidx.annotation.Keep
import java.io.Serializable

@Keep
class TopicContentCreatorTag : Serializable {
    var text: String? = null
    var textColor: String? = null
    var bgColor: String? = null
    var icon: String? = null
    var action: String? = null
}
