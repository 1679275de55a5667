/*
 * When invoked, hands the emojis map to the view's atHandler as selectedUserInfo. It does nothing
 * when atHandler is null.
 */
package app.dimen

import com.normelix.gartalor.view.AtEmojiEditTextView

class EmojiSubmitAction(
    val view: AtEmojiEditTextView,
    val emojis: HashMap<String, String>
) : () -> Unit {

    override fun invoke() {
        @Suppress("UNCHECKED_CAST")
        view.atHandler?.selectedUserInfo = emojis as HashMap<String?, String>
    }

}
