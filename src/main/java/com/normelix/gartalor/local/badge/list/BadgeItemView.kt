/*
 * Shows one badge as a list cell. The constructor inflates the item layout into this view and
 * keeps the image and two text views, and setData fills them from a MedalDetail.
 */
package com.normelix.gartalor.local.badge.list

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.color.ImageCacheUtils
import com.normelix.gartalor.R
import com.normelix.gartalor.local.bean.MedalDetail

class BadgeItemView : ConstraintLayout {
    val badgeImage: ImageView
    val badgeName: TextView
    val badgeDesc: TextView

    constructor(context: Context) : super(context)

    init {
        View.inflate(context, R.layout.view_badge_list_item, this)
        badgeImage = findViewById(R.id.image_badge)
        badgeName = findViewById(R.id.badge_name)
        badgeDesc = findViewById(R.id.badge_desc)
    }

    fun setData(detail: MedalDetail?) {
        // A null detail returns at once and leaves all three views as they were.
        if (detail == null) {
            return
        }

        // An empty cover skips the image load, so the image view keeps whatever it showed before.
        if (detail.cover.length > 0) {
            ImageCacheUtils.loadImage(context, detail.cover, badgeImage)
        }

        badgeName.text = detail.name
        badgeDesc.text = detail.desc
    }
}
