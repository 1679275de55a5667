/*
 * Function object that inserts the given text into the bound content editor.
 */
package app.publish2

import app.binding3.PublishBinding

class EditorInsertCallback(
    private val binding: PublishBinding
) : (String) -> Unit {

    override fun invoke(atName: String) {
        binding.contentEdit.insertText(atName)
    }
}
