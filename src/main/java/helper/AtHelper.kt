package helper

import android.graphics.Color
import com.normelix.gartalor.view.AtEmojiEditTextView
import com.normelix.gartalor.view.AtSearchUserView

/**
 * "@name" mentions in the publish editors: one mention session of an editor, which watches the
 * typed text for "@", shows the user search, and turns a picked user into a coloured mention.
 */
interface AtHelper {
    /** Picked users, user id to nick. */
    var selectedUserInfo: HashMap<String?, String>?
    var from: String
    var atSearchUserView: AtSearchUserView?
    var withEmoji: Boolean
    /** The cursor seen at the end of the last handled change. */
    var cursorPos: Int
    var spanColor: Int
    var isComposing: Boolean

    /** A fresh session with no mention state and no picked users. */
    fun copy(): AtHelper

    /** Replaces the typed "@..." before the cursor with "@name " for the user with this id. */
    fun replaceWithMention(name: String, id: String)

    fun onTextChanged(
        editor: AtEmojiEditTextView,
        s: CharSequence,
        index: Int,
        textCountBeforeCursor: Int,
        textCountAfterCursor: Int
    )

    /** Whether inserting txt starts a mention. */
    fun isAtTrigger(txt: String?): Boolean

    object ColorHolder {
        /** Colour of a mention span while it is being written: the brand purple (color_brand_purple). */
        @JvmField
        var atColor: Int = Color.parseColor("#FF7B4DFF")
    }
}
