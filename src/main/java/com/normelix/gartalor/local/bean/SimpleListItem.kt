/*
 * Open base for list items that data binding can observe and that can be serialized; viewStyle
 * holds one of the VIEW_STYLE constants and starts at normal, 0.
 */
package com.normelix.gartalor.local.bean

import androidx.annotation.Keep
import androidx.databinding.BaseObservable
import java.io.Serializable

@Keep
open class SimpleListItem : BaseObservable(), Serializable {
    //0普通 1尾部
    var viewStyle = 0

    companion object {
        const val VIEW_STYLE_NORMAL = 0
        const val VIEW_STYLE_END = 1
        const val VIEW_STYLE_HEADER = 2
    }
}
