/*
 * A count with display text and per-type details. Only the count setter calls
 * notifyPropertyChanged, so changing countDesc or details does not refresh bound views by itself.
 */
package com.normelix.gartalor.local.bean

import androidx.annotation.Keep
import androidx.databinding.BaseObservable
import java.io.Serializable

@Keep
class AuthorCountHolderBean : BaseObservable(), Serializable {
    var count: Int = 0
        set(value) {
            field = value
            // data binding property id
            notifyPropertyChanged(11)
        }

    var countDesc: String? = null
    var details: MutableList<AuthorCountDetailBean?>? = null
}
