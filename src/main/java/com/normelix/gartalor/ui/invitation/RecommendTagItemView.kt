/*
 * Inflates one editable tag row into this ConstraintLayout and wires up its text field and delete
 * button. Focus, editor-action and text-change events on the text field go to handlers that each
 * receive this view. Delete taps are passed on to onDeleteListener. Callers set the listeners and
 * the index after construction.
 */
package com.normelix.gartalor.ui.invitation

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.color.DebouncedClickListener
import app.invitation.TagEditorActionListener
import app.invitation.TagFocusChangeListener
import app.invitation.TagTextWatcher
import com.normelix.gartalor.R
import com.normelix.gartalor.ui.search.view.SearchEditTextView

class RecommendTagItemView(context: Context) : ConstraintLayout(context) {
    /**
     * Each lateinit view is assigned in init from the inflated layout, so it is ready once
     * construction ends.
     */
    lateinit var hintTextView: TextView
    lateinit var tagTextView: SearchEditTextView
    lateinit var textCountView: TextView
    lateinit var deleteTagView: AppCompatImageView
    var onDeleteListener: (() -> Unit)? = null
    var onCompleteListener: ((String) -> Unit)? = null
    var tagEnabled = false

    init {
        View.inflate(getContext(), R.layout.layout_recommend_tag_item, this)
        hintTextView = findViewById(R.id.hint)
        tagTextView = findViewById(R.id.tag_content)
        textCountView = findViewById(R.id.text_count)
        deleteTagView = findViewById(R.id.delete_tag)
        deleteTagView.setOnClickListener(DebouncedClickListener {
            // With no listener set, the tap does nothing.
            onDeleteListener?.invoke()
        })
        tagTextView.setOnFocusChangeListener(TagFocusChangeListener(this))
        tagTextView.setOnEditorActionListener(TagEditorActionListener(this))
        tagTextView.addTextChangedListener(TagTextWatcher(this))
    }

    fun setIndex(index: Int) {
        // Label numbers are one-based, so index 0 shows 1.
        this.hintTextView.text = "推荐理由${index + 1}"
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
