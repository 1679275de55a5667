/*
 * No-argument action that delegates to EmojiPanelPresenter.showEmojiPanel.
 */
package app.publish2

class ShowEmojiPanelAction(
    private val presenter: EmojiPanelPresenter
) : () -> Unit {

    override fun invoke() {
        presenter.showEmojiPanel()
    }
}
