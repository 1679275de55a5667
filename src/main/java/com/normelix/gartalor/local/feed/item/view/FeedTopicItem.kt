/*
 * Shows a topic as an icon and a name on a drawable background. init inflates the children and
 * caches them, and setData fills them from a TopicInfo.
 */
package com.normelix.gartalor.local.feed.item.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat

import com.normelix.gartalor.R
import com.normelix.gartalor.local.bean.TopicInfo

import app.dimen.UiUtils

class FeedTopicItem(context: Context, attrs: AttributeSet?) : LinearLayoutCompat(context, attrs)  {

    lateinit var icon: ImageView
    lateinit var content: TextView

    init {
        // Inflating with this as the root attaches the children directly, so the findViewById
        // calls below can find them.
        inflate(context, R.layout.fragment_search_topic_item, this)
        setBackgroundResource(R.drawable.bg_31dp_corner_brand_purplr_0f_color)
        gravity = Gravity.CENTER_VERTICAL
        icon = findViewById(R.id.icon)
        content = findViewById(R.id.content)
    }

    fun setData(data: TopicInfo) {
        // Loads the topic icon through UiUtils and sets the name as plain text.
        UiUtils.loadImage(data.icon, icon)
        content.text = data.name
    }
}
