/*
 * Renders one selectable topic chip with an icon, a name and a close button. Every constructor
 * runs initAttributes, which reads the brand-style flag, inflates the layout, fills the lateinit
 * views and applies the starting colors. setData, setIcon and setSelected change the chip
 * afterwards.
 */
package com.normelix.gartalor.local.publish.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.normelix.gartalor.R
import com.normelix.gartalor.local.bean.TopicInfo
import app.dimen.UiUtils
import image.loadImage

/**
 * @describe：发布页选择话题 item view
 */
class PublishTopicItemView : ConstraintLayout {
    /**
     * Assigned in initAttributes, so they are ready once any constructor returns.
     */
    lateinit var itemTextView: TextView
    lateinit var itemIconView: ImageView
    lateinit var closeIcon: ImageView

    var useBrandStyle = false

    var onCloseClick: (() -> Unit)? = null

    constructor(context: Context) : super(context) {
        initAttributes(null, 0)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initAttributes(attrs, 0)
    }

    private fun initAttributes(attrs: AttributeSet?, defStyle: Int) {
        val array = context.obtainStyledAttributes(
            attrs,
            R.styleable.PublishTopicItemView,
            0, 0
        )

        // Attribute index 0 selects brand coloring and defaults to false when unset.
        useBrandStyle = array.getBoolean(0, false)
        array.getString(1)
        array.recycle()


        inflate(context, R.layout.view_publish_topic_item, this)

        itemTextView = findViewById(R.id.text_topic_item)
        itemIconView = findViewById(R.id.image_topic_item)
        closeIcon = findViewById(R.id.image_topic_item_close)
        closeIcon.setOnClickListener { onCloseClick?.invoke() }


        // Brand style and the selected state below use the same color and drawable pair.
        itemTextView.setTextColor(context.getColor(if (useBrandStyle) R.color.color_brand_purple else R.color.black_80))
        setBackgroundResource(if (useBrandStyle) R.drawable.bg_30dp_corner_brand_purple_0f_color else R.drawable.bg_30dp_corner_1dp_338f0000_border)
        // Padding is 10 dp on the left and 16 dp on the right, with none vertically.
        setPadding(UiUtils.dpToPx(10), 0, UiUtils.dpToPx(16), 0)
    }


    fun setData(data: TopicInfo) {
        data.icon loadImage itemIconView
        itemTextView.text = data.name
    }

    fun setIcon(src: Int) {
        itemIconView.setImageResource(src)
    }

    /**
     * Replaces the colors chosen from useBrandStyle, so a brand-style chip turns plain when
     * deselected.
     */
    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        itemTextView.setTextColor(context.getColor(if (selected) R.color.color_brand_purple else R.color.black_80))
        setBackgroundResource(if (selected) R.drawable.bg_30dp_corner_brand_purple_0f_color else R.drawable.bg_30dp_corner_1dp_338f0000_border)
    }
}
