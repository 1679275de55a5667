/*
 * For a chosen profile, first shows the presenter's emoji panel, then inserts the nick and user id
 * into the content editor; missing values become empty strings.
 */
package app.publish2

import app.binding3.PublishBinding
import com.normelix.gartalor.ui.search.bean.Profile

class ProfileMentionUpdater(
    private val presenter: EmojiPanelPresenter,
    private val binding: PublishBinding,
) : Function1<Profile?, Unit> {
    override fun invoke(profile: Profile?) {
        val emojiPanelPresenter = this.presenter
        emojiPanelPresenter.showEmojiPanel()
        this.binding.contentEdit.putSelectedUser(profile?.nick ?: "", profile?.userId ?: "")
    }
}
