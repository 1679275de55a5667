/*
 * Follow button for a feed detail screen. Its label, colours and click action all depend on the
 * relation string. Setting relation restyles the button. A click follows or unfollows targetUserId
 * through followViewModel, and the result flows back into relation, so the button restyles itself.
 * Follow results go through FeedDetailFollowCallback; unfollow results go through an inline
 * callback that also notifies onUnfollowSuccessListener.
 */
package com.normelix.gartalor.local.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.normelix.gartalor.R
import com.normelix.gartalor.dialog.CommonHintDialog
import com.normelix.gartalor.ui.search.bean.FollowActionResult
import app.dimen.UiUtils
import app.follow.FollowViewModel
import app.follow.callbacks.FeedDetailFollowCallback
import prefs.SpUtils

class FeedDetailFollowButton : ConstraintLayout {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Fill colour of the rounded background in the "none" and "fans" states.
     */
    private val backgroundColor: Int = ContextCompat.getColor(context, R.color.CBB4F8)
    private val stateNameView: TextView
    private val defaultTextColors: ColorStateList

    /**
     * Only "none", "fans", "follow" and "both" change the look. null or any other value is stored
     * but leaves text and background as they were. For "fans", the follow text is set first and
     * then replaced by the fans text.
     */
    var relation: String? = null
        set(value) {
            field = value
            relation?.let {
                when (it) {
                    "none", "fans" -> {
                        stateNameView.setText(R.string.follow)
                        if (it == "fans") stateNameView.setText(R.string.btn_follow_fans)
                        stateNameView.setTextColor(defaultTextColors)
                        val radius = UiUtils.dpToPx(20)
                        val drawable = GradientDrawable()
                        drawable.setColor(backgroundColor)
                        drawable.shape = GradientDrawable.RECTANGLE
                        drawable.cornerRadius = radius.toFloat()
                        background = drawable
                    }
                    "follow", "both" -> {
                        stateNameView.text = "私信"
                        val colorValue = ContextCompat.getColor(context, R.color.color_af82ea)
                        stateNameView.setTextColor(colorValue)
                        // Outlined background whose colour is the same one given to the label.
                        background = SpUtils.createStrokeDrawable(
                            UiUtils.dpToPx(20),
                            UiUtils.dpToPx(2),
                            colorValue
                        )
                    }
                }
            }
        }
    /**
     * source and targetUserId are sent with every follow and unfollow request from the click
     * handler.
     */
    var source: String = ""
    var targetUserId = ""
    var followViewModel: FollowViewModel? = null
    var needSuccessToast = true
    var onFollowSuccessListener: ((FollowActionResult?) -> Unit)? = null
    var onUnfollowSuccessListener: ((FollowActionResult?) -> Unit)? = null
    var unfollowDialog: CommonHintDialog? = null

    constructor(context: Context, attrs: AttributeSet?) : super(
        context,
        attrs
    ) {
        View.inflate(context, R.layout.feed_detail_view_follow_button, this)
        stateNameView = findViewById(R.id.text_follow_state_name)
        // Captured from the inflated layout before any relation is set. This lets the
        // "none"/"fans" branch restore the original colours after "follow"/"both" replaced them.
        defaultTextColors = stateNameView.textColors
        // A null or unknown relation makes the click do nothing, and so does a null
        // followViewModel.
        setOnClickListener {
            when (relation) {
                "none", "fans" -> {
                    // FeedDetailFollowCallback sets the new relation and hands the result to
                    // onFollowSuccessListener. Without followViewModel nothing is sent.
                    followViewModel?.follow(targetUserId, source, "", "", FeedDetailFollowCallback(this), null)
                }
                "follow", "both" -> {
                    // Assigning relation runs its setter, so the button is restyled before the
                    // listener gets the result.
                    followViewModel?.unfollow(targetUserId, source, "", "", { result ->
                        relation = result.newRelation
                        onUnfollowSuccessListener?.invoke(result)
                    }, null)
                }
            }
        }
    }

    /**
     * TextView.setTextSize(float) takes the value in sp.
     */
    fun setTextSize(size: Float) {
        stateNameView.textSize = size
    }

}
