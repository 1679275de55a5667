/*
 * A search header made by inflating view_search_header into this FrameLayout, then keeping its
 * close button, search button, text input, delete button and content container in public
 * properties so callers can attach listeners and change their state.
 */
package com.normelix.gartalor.ui.search.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.normelix.gartalor.R

class SearchHeaderView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {
    lateinit var searchContentContainer: RelativeLayout
    lateinit var closeView: ImageView
    lateinit var searchView: TextView
    lateinit var inputView: EditText
    lateinit var deleteInputView: ImageView

    init {
        // Passing this as the root attaches the layout's views as children, and the lookups below
        // must come after it because the ids only exist once it has run.
        LayoutInflater.from(context).inflate(R.layout.view_search_header, this@SearchHeaderView)
        closeView = findViewById(R.id.close_view)
        searchView = findViewById(R.id.search_button_view)
        inputView = findViewById(R.id.et_input_view)
        deleteInputView = findViewById(R.id.search_delete_view)
        searchContentContainer = findViewById(R.id.search_content_container)
    }
}
