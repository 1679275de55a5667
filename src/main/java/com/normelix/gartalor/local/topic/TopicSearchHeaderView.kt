/*
 * A search header that inflates view_topic_search_header into itself and exposes its input field,
 * clear button and search icon for the host to wire up. setState forwards a search state string to
 * the icon.
 */
package com.normelix.gartalor.local.topic

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import com.galravan.photonim.imbase.utils.Utils
import com.normelix.gartalor.R
import com.normelix.gartalor.local.view.SearchButton

class TopicSearchHeaderView : FrameLayout {

    /**
     * The only constructor takes attrs, so the view is built from XML. It fills the lateinit
     * fields right after inflating, before any method can use them.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(
        context,
        attrs,
        0
    ) {
        LayoutInflater.from(context)
            .inflate(R.layout.view_topic_search_header, this)
        inputView = findViewById(R.id.et_input_view)
        deleteInputView = findViewById(R.id.search_delete_view)
        searchView = findViewById(R.id.search_icon_view)
    }

    fun showKeyboard() {
        Utils.keyBoard(context, inputView, true)
    }

    lateinit var inputView: EditText

    lateinit var deleteInputView: ImageView

    lateinit var searchView: SearchButton

    /**
     * The listener goes on the search icon.
     */
    fun setAddNewTopicListener(l: View.OnClickListener?) {
        searchView.setOnClickListener(l)
    }

    fun setState(state: String?) {
        searchView.setState(state)
    }

}
