/*
 * Describes a medal as a Serializable observable. Only cover notifies data binding when set, so
 * changes to id, name or smallCover do not refresh bound views by themselves.
 */
package com.normelix.gartalor.ui.profile.avatar.data

import androidx.annotation.Keep
import androidx.databinding.BaseObservable
import com.google.gson.annotations.Expose
import java.io.Serializable

@Keep
class UserMedalDetail : BaseObservable(), Serializable {

    @Expose
    var id: String = ""

    @Expose
    var name: String = ""

    @Expose
    var cover: String = ""
        set(value) {
            field = value
            notifyPropertyChanged(12)
        }

    @Expose
    var smallCover: String = ""
}
