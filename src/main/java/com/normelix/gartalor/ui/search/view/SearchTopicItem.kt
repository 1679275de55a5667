/*
 * A row view that inflates fragment_search_bar_item into itself, centres its children vertically,
 * and shows the icon and name of one SearchTopicItem each time setData is called.
 */
package com.normelix.gartalor.ui.search.view

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.normelix.gartalor.R
import com.normelix.gartalor.ui.search.bean.SearchTopic
import app.dimen.UiUtils

class SearchTopicItem(context: Context) : LinearLayoutCompat(context) {

    private lateinit var icon: ImageView
    private lateinit var content: TextView

    init {
        View.inflate(context, R.layout.fragment_search_bar_item, this)
        gravity = Gravity.CENTER_VERTICAL
        icon = findViewById(R.id.icon)
        content = findViewById(R.id.content)
    }

    fun setData(data: SearchTopic.SearchTopicItem) {
        // The image load is handed to UiUtils with the item's icon value, while the name is set
        // directly as text.
        UiUtils.loadImage(data.icon, icon)
        content.text = data.name
    }
}
