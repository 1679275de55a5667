/*
 * Shows up to three avatars and a description line under a poll feed item. The init block inflates
 * the layout, binds the views once and hides every avatar slot. Each setData call hides the slots
 * again and shows only those that loadAvatar receives a non-null URL for. This means a reused view
 * never keeps avatars left over from earlier data. The first two slots pair an image with a
 * rounded foreground view, and the two are shown together; the third slot has no foreground.
 */
package com.normelix.gartalor.local.feed.item.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import app.color.ImageCacheUtils

import com.normelix.gartalor.R
import com.normelix.gartalor.local.bean.FeedDetailContentData
import com.talvetra.momo.android.view.RoundCornerImageView

class PollFeedItemBottomView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    private lateinit var avatarFirst: ImageView
    private lateinit var avatarFirstForeground: RoundCornerImageView
    private lateinit var avatarSecond: ImageView
    private lateinit var avatarSecondForeground: RoundCornerImageView
    private lateinit var avatarThird: ImageView
    private lateinit var pollNumber: TextView


    init {
        inflate(getContext(), R.layout.view_home_feed_poll_item_bottom, this)
        avatarFirst = findViewById(R.id.avatar_first)
        avatarFirstForeground = findViewById(R.id.avatar_first_foreground)
        avatarFirst.visibility = View.GONE
        avatarFirstForeground.visibility = View.GONE

        avatarSecond = findViewById(R.id.avatar_second)
        avatarSecondForeground = findViewById(R.id.avatar_second_foreground)
        avatarSecond.visibility = View.GONE
        avatarSecondForeground.visibility = View.GONE

        avatarThird = findViewById(R.id.avatar_third)
        avatarThird.visibility = View.GONE

        pollNumber = findViewById(R.id.poll_number)

    }

    /**
     * If the URL is null, this returns before changing visibility, so the slot stays hidden after
     * the reset in setData. Otherwise it shows the image and, when one is passed, its foreground,
     * and loads the URL as a bordered circle. The same placeholder drawable is passed for both
     * drawable arguments, with a border width of 1.
     */
    private fun loadAvatar(avatar: ImageView, foreground: RoundCornerImageView?, avatarUrl: String?) {
        if (avatarUrl == null) {
            return
        }
        avatar.visibility = View.VISIBLE
        foreground?.visibility = View.VISIBLE

        ImageCacheUtils.loadCircleImageWithBorder(
            context,
            avatarUrl,
            avatar,
            R.drawable.bg_home_feed_img_placeholder,
            R.drawable.bg_home_feed_img_placeholder,
            context.getColor(R.color.color_secondary_bg),
            1
        )
    }

    fun setData(data: FeedDetailContentData) {
        val avatars = data.avatars
        val desc = data.desc

        // Every slot is hidden first, so a null or empty list leaves all avatars hidden.
        avatarFirst.visibility = View.GONE
        avatarFirstForeground.visibility = View.GONE
        avatarSecond.visibility = View.GONE
        avatarSecondForeground.visibility = View.GONE
        avatarThird.visibility = View.GONE
        // The loop stops after index 2. A list of five URLs fills slots 0, 1 and 2 and ignores the
        // rest. A list of two leaves the third slot hidden. A null entry leaves only its own slot
        // hidden.
        avatars?.size?.let {
            if (it > 0) {
                for (i in 0 until it) {
                    when (i) {
                        0 -> loadAvatar(avatarFirst, avatarFirstForeground, avatars?.get(i))
                        1 -> loadAvatar(avatarSecond, avatarSecondForeground, avatars?.get(i))
                        2 -> loadAvatar(avatarThird, null, avatars?.get(i))
                        else -> {}
                    }
                    if (i>=2) {
                        break
                    }
                }
            }
        }
        // The description is replaced on every call, so no text from earlier data remains.
        pollNumber.text =desc
    }
}
