/*
 * Handles an emoji click by moving it to the front of the per-user recent list stored as JSON in
 * SpUtils. It then inserts the emoji into the editor wrapped in brackets and has the presenter
 * reload the history row. A null emoji, or one with empty text, is ignored entirely.
 */
package app.publish2

import app.login.UserSession
import app.publish.EmojiListType
import com.normelix.gartalor.view.bean.EmojiBean
import app.net.GsonUtils
import prefs.SpUtils

class EmojiClickCallback(
    private val presenter: EmojiPanelPresenter
) : (EmojiBean?) -> Unit {

    override fun invoke(emojiBean: EmojiBean?) {
        val emojiText = emojiBean?.text
        if (emojiText.isNullOrEmpty()) {
            return
        }
        val insertText = "[$emojiText]"
        val emojiKey = "emoji" + UserSession.getUserId()
        val storedJson = SpUtils.getString(emojiKey, "")
        val currentEmojiList: List<EmojiBean> = if (!storedJson.isBlank()) {
            GsonUtils.fromJson(storedJson, EmojiListType().type) ?: emptyList()
        } else {
            emptyList()
        }
        if (emojiBean != null) {
            // Move the clicked emoji to the front of the recent list, capped in size
            val updatedList = currentEmojiList.toMutableList()
            // With six stored, a new emoji evicts the last entry and goes to the front, so the
            // list stays at six. An emoji already present (by equals) is moved to the front and
            // the size is unchanged.
            if (currentEmojiList.contains(emojiBean)) {
                updatedList.remove(emojiBean)
            } else if (updatedList.size >= 6) {
                updatedList.removeAt(updatedList.size - 1)
            }
            updatedList.add(0, emojiBean)
            val saveKey = "emoji" + UserSession.getUserId()
            SpUtils.putString(GsonUtils.toJson(updatedList), saveKey)
        }
        presenter.viewBinding.contentEdit.insertText(insertText)
        presenter.refreshHistory()
    }
}
