/*
 * Draws one row of the publish user-search list, showing a user's avatar and nickname. Assigning
 * data loads the avatar image and sets the name text.
 */
package com.normelix.gartalor.local.publish.search

import android.content.Context
import android.graphics.Color
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.normelix.gartalor.R
import com.normelix.gartalor.ui.search.bean.PublishProfileInfo
import com.mm.recorduisdk.widget.RoundCornerImageView
import imageloader.ImageRequest
import com.bumptech.glide.request.RequestOptions

class PublishUserSearchItemView(context: Context) : ConstraintLayout(context) {
    var data: PublishProfileInfo? = null
        set(value) {
            field = value
            // A value without a profile leaves the avatar and name from the previous value, since
            // nothing is cleared here.
            if (value?.profile != null) {
                ImageRequest.create(value.profile!!.avatar).let {
                    it.listener = RequestOptions()
                    it.loadInto(avatarView)
                }
                nameView.text = value.profile?.nick
            }

        }
    /**
     * Assigned in init, before any caller can set data, so the data setter can use these views.
     */
    private val avatarView: RoundCornerImageView
    private val nameView: TextView

    init {
        inflate(context, R.layout.item_publish_user_search_view, this)
        setBackgroundColor(Color.WHITE)
        avatarView = findViewById<RoundCornerImageView>(R.id.iv_user_image)
        nameView = findViewById<TextView>(R.id.name)
    }


}
