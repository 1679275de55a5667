/*
 * Row view that inflates its answer-item layout into itself, centers children vertically, and
 * shows an answer question's title through setData.
 */
package com.normelix.gartalor.ui.search.view

import android.content.Context
import android.view.Gravity
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.normelix.gartalor.R
import com.normelix.gartalor.ui.search.bean.SearchTopic

class SearchAnswerItem constructor(
    context: Context
) : LinearLayoutCompat(context) {

    lateinit var content: TextView
    init {
        inflate(context, R.layout.fragment_search_answer_item, this)
        gravity = Gravity.CENTER_VERTICAL
        // The lookup must follow inflate, because the content view exists only once the layout is
        // attached here.
        content = findViewById(R.id.content)
    }
    fun setData(data: SearchTopic.AnswerQuestions){
        content.text = data.title
    }
}
