/*
 * Observable card entry whose enable flag drives data binding updates.
 */
package com.normelix.gartalor.local.bean

import androidx.annotation.Keep
import androidx.databinding.BaseObservable

@Keep
class CardEntrance : BaseObservable() {
    /**
     * Every assignment notifies property id 16, even when the value is unchanged; title and
     * content never notify.
     */
    var enable: Boolean = false
        set(value) {
            field = value
            notifyPropertyChanged(16)

        }
    var title: String = ""
    var content: String = ""
}
