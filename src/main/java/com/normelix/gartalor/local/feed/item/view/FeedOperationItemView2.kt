/*
 * Fills a banner's media area by setting up its FeedCardMediaView and pushing the banner's
 * pictures and videos into that view's data binding. bind must store the binding first, because
 * setMultimedia reaches the media view only through it.
 */
package com.normelix.gartalor.local.feed.item.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding3.FeedDetailBannerBinding
import com.normelix.gartalor.R
import com.normelix.gartalor.local.bean.FeedDetailBanner
import com.normelix.gartalor.view.EmojiTextView

/**
 * 运营位
 */
class FeedOperationItemView2 @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {

    var binding: FeedDetailBannerBinding? = null

    private fun setMultimedia(banner: FeedDetailBanner) {
        // With neither videos nor pictures, the media view is left as it was, neither shown nor
        // rebound.
        if (banner.videos.isNullOrEmpty() && banner.picVOList.isNullOrEmpty()) {
            return
        }
        binding?.mediaView?.visibility = View.VISIBLE
        binding?.mediaView?.let { mediaView ->
            banner.userInfo?.name
            mediaView.owner = ""
            mediaView.theme = 5
            // getVideoType reads the media view's own contentData, not banner.videos, to choose
            // between sizing the video view and sizing the image.
            if (mediaView.getVideoType(5) == mediaView.videoType) {
                banner.videos?.get(0)?.let {
                    mediaView.resizeView(
                        FeedCardMediaView.Size(
                            it.width,
                            it.height,
                        ), mediaView.videoView
                    )
                    mediaView.videoView.bindVideo(it, true)
                }
            } else {
                // Only a single picture resizes the image to a large square; any other count, or a
                // null list, leaves its size alone.
                when (banner.picVOList?.size) {
                    1 -> {
                        val size = mediaView.largeMediaSize.toInt()
                        if (banner.picVOList?.get(0) != null) {
                            mediaView.resizeView(FeedCardMediaView.Size(size, size), mediaView.img)
                        }
                    }
                }
            }
            mediaView.mediaBinding?.setMediaView(mediaView)
            mediaView.mediaBinding?.startLoading()
            mediaView.mediaBinding?.setSelectedIndex(mediaView.theme)
            mediaView.mediaBinding?.setPicItems(banner.picVOList)
            mediaView.mediaBinding?.setVideoItems(banner.videos)
            // executePendingBindings applies all these values at once rather than on the next
            // frame.
            mediaView.mediaBinding?.executePendingBindings()
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        val imageContainer: FeedCardMediaView = findViewById(R.id.img_contain)
        val desc: EmojiTextView = findViewById(R.id.desc)
        val name: TextView = findViewById(R.id.name)
    }

    fun bind(banner: FeedDetailBanner, binding: FeedDetailBannerBinding) {
        this.binding = binding
        setMultimedia(banner)
    }
}
