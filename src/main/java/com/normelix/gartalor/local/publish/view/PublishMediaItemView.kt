/*
 * Shows one picked picture or video as a thumbnail card with a delete button. The layout is
 * inflated once in init. setData then stores the item, loads its image, and shows or hides the
 * video-only duration text and play icon. Delete clicks report the stored item through
 * onDeleteClick.
 */
package com.normelix.gartalor.local.publish.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.galravan.photonim.imbase.utils.TimeUtilsKt
import com.galravan.photonim.imbase.view.RoundAspectRatioImageView
import com.normelix.gartalor.R
import com.normelix.gartalor.local.bean.LocalMediaWrapper
import app.dimen.UiUtils
import com.galravan.photonim.imbase.utils.StringUtils

class PublishMediaItemView(
    context: Context, attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {
    val roundImageView: RoundAspectRatioImageView
    val playIcon: ImageView
    val durationText: TextView
    var onDeleteClick: ((LocalMediaWrapper) -> Unit)? = null

    /**
     * Stays null until setData runs, so delete clicks before then do nothing.
     */
    var data: LocalMediaWrapper? = null
        private set

    init {
        inflate(getContext(), R.layout.view_publish_media_item, this)
        roundImageView = findViewById(R.id.view_round_image)
        durationText = findViewById(R.id.text_video_duration)
        playIcon = findViewById(R.id.image_video_play)
        findViewById<ImageView>(R.id.image_delete).setOnClickListener {
            data?.let {
                onDeleteClick?.invoke(it)
            }
        }
    }

    fun setData(wrapper: LocalMediaWrapper) {
        data = wrapper
        if (wrapper.isPic) {
            val path = wrapper.mediaRemoteUrl
            // The remote URL is loaded when it is non-empty; otherwise the local path is loaded.
            Glide.with(context).load(if (StringUtils.isEmpty(path)) wrapper.path else path)
                .into(roundImageView)

            // Cleared so that text from an earlier video item does not remain.
            durationText.text = ""
            playIcon.visibility = View.GONE
        } else {
            val path = wrapper.mediaRemoteUrl
            Glide.with(context).load(if (StringUtils.isEmpty(path)) wrapper.path else path)
                .override(UiUtils.dpToPx(116), UiUtils.dpToPx(152))
                .into(roundImageView)
            // The duration is multiplied by 1000 before conversion, so 12 becomes 12000L.
            durationText.text = TimeUtilsKt.getTimeTextByMediaDuration((wrapper.videoDuration * 1000).toLong())
            playIcon.visibility = View.VISIBLE
        }
    }

}
