/*
 * Holds a user's profile as a Serializable data-binding observable. Only nick, ban, gender, intro,
 * avatar and avatarColor raise a change notification from their setters, so bound views refresh
 * for those six alone. The worn badge is a separate observable UserMedalDetail, and its own cover
 * setter notifies on its own.
 */
package com.normelix.gartalor.ui.profile.avatar.data

import androidx.annotation.Keep
import androidx.databinding.BaseObservable
import com.google.gson.annotations.Expose
import java.io.Serializable

@Keep
class ProfileData : BaseObservable(), Serializable {
    @Expose
    var userId: String = ""
    @Expose
    var badgeWorn: UserMedalDetail? = null

    /**
     * Each notifying setter stores the value first and then notifies its binding id, so listeners
     * read the new value; assigning an equal value still notifies.
     */
    @Expose
    var nick: String = ""
        set(value) {
            field = value
            notifyPropertyChanged(32)
        }

    @Expose
    var ban: Boolean = false
        set(value) {
            field = value
            notifyPropertyChanged(7)
        }

    @Expose
    var gender: Int = 0
        set(value) {
            field = value
            notifyPropertyChanged(23)
        }

    @Expose
    var intro: String = ""
        set(value) {
            field = value
            notifyPropertyChanged(26)
        }

    @Expose
    var avatar: String = ""
        set(value) {
            field = value
            notifyPropertyChanged(4)
        }

    @Expose
    var avatarColor: String? = null
        set(value) {
            field = value
            notifyPropertyChanged(5)
        }
    @Expose
    var certifyStatus: Int = 0

    @Expose
    var logout: Boolean = false

    @Expose
    var blingBling: Boolean = false

    @Expose
    var adminUser: Int = 0

    @Expose
    var registerStatus: Int = 0

    var decorators: Decorators? = null
}
