/*
 * Function object that inserts the given text, unchanged, into the presenter's content editor.
 */
package app.publish2

class EmojiInsertCallback(
    private val presenter: EmojiPanelPresenter
) : (String) -> Unit {

    override fun invoke(text: String) {
        presenter.viewBinding.contentEdit.insertText(text)
    }
}
