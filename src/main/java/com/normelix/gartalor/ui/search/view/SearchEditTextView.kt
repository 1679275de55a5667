/*
 * An AppCompatEditText for search input that swaps the context menu's paste action for a
 * plain-text paste and passes every other menu id through unchanged.
 */
package com.normelix.gartalor.ui.search.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

class SearchEditTextView(context: Context, attributeSet: AttributeSet?) :
    AppCompatEditText(context, attributeSet) {

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        super.onSelectionChanged(selStart, selEnd)
    }

    override fun onTextContextMenuItem(id: Int): Boolean {
        // Paste without formatting
        if (id == android.R.id.paste)
            // Only the clipboard's text is inserted, so styled spans never enter the search field.
            return super.onTextContextMenuItem(android.R.id.pasteAsPlainText)
        return super.onTextContextMenuItem(id)
    }
}
