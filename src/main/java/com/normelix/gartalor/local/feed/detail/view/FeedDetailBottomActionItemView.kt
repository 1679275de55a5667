/*
 * Drives one action button under a feed detail, made of an SVGA icon, a count label and an image
 * that shows the selected icon. bind sets the item, the state and the count without animation.
 * setActionSelect then toggles the state by playing the SVGA and a count animation; the
 * animation's end listener moves the count by one. The animations are created lazily and reused,
 * and the icon's tint follows the selected state through updateIcon.
 */
package com.normelix.gartalor.local.feed.detail.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.galravan.photonim.imbase.chat.ViewClickHandler
import com.normelix.gartalor.R
import com.talvetra.svgaplayer.view.MomoSVGARVImageView

import app.color.FlagHolder
import app.color.ImageCacheUtils
import app.ui2.ViewUtils2
import app.video.detail.AnimationEndListener
import feed.detail.ActionItemShowListener
import app.video.detail.FeedDetailActionItem

@SuppressLint("SetTextI18n")
class FeedDetailBottomActionItemView @JvmOverloads constructor(context: Context?, attrs: AttributeSet?) : RelativeLayout(context, attrs) {

    /**
     * Read from index 0 of the VideoActionItemView styleable, with true as the default; when true,
     * bind paints the count in countColor.
     */
    private var tintCount = true

    var countView: TextView? = null
    private var iconView: ImageView? = null
    private var svgaView: MomoSVGARVImageView? = null
    /**
     * -0x1 is 0xFFFFFFFF, opaque white as an ARGB int, and is used to tint the unselected icon.
     */
    var filterColor = -0x1

    private lateinit var item: FeedDetailActionItem
    @JvmField var selected = false
    var count: Int = DEFAULT_INDEX
    private var showAnimation: Animation? = null
    private var hideAnimation: Animation? = null
    var onActionClickListener: ((Boolean) -> Unit)? = null
    var lastClickTime: Long = 0
    val animDuration = 400
    private val countColor = ViewUtils2.getColor2(R.color.white_60)

    companion object {
        const val DEFAULT_INDEX = 0
    }

    init {
        val array = this.context.obtainStyledAttributes(attrs, R.styleable.VideoActionItemView, DEFAULT_INDEX, DEFAULT_INDEX)
        tintCount = array.getBoolean(0, true)
        array.recycle()
        View.inflate(this.context, R.layout.view_feed_detail_bottom_action, this)

        countView = findViewById(R.id.text_feed_action_count)
        iconView = findViewById(R.id.image_feed_action)
        svgaView = findViewById(R.id.view_svga_feed_action)
        setOnClickListener(ViewClickHandler(14, this))
    }

    /**
     * bind must run before updateIcon or setActionSelect can use item. updateIcon reads item
     * without a check, so calling it first throws whenever svgaView exists. A count of 0 shows an
     * empty label.
     */
    fun bind(item: FeedDetailActionItem, selected: Boolean, count: Int) {
        this.item = item
        this.selected = selected
        this.count = count

        updateIcon(selected)

        iconView?.let { v ->
            Glide.with(context).load(if (selected) item.selectedIcon else null).into(v)
        }
        countView?.let {
            it.text = if (count == DEFAULT_INDEX) "" else count.toString()
        }

        if (tintCount) {
            countView?.setTextColor(countColor)
        }
    }

    /**
     * Each animation is loaded once and kept. The count changes only when an animation ends, so
     * getCurrentCount still returns the old value while it plays. Example: count 5, the show
     * animation ends and it becomes 6; the hide animation then ends and it is 5 again. A count
     * that reaches 0 shows a blank label.
     */
    fun prepareAnimations() {
        if (showAnimation == null) {
            showAnimation = AnimationUtils.loadAnimation(context, R.anim.feed_detail_action_add)
            showAnimation?.duration = 200
            showAnimation?.setAnimationListener(object : AnimationEndListener() {
                override fun onAnimationStart(animation: Animation?) {
                }

                override fun onAnimationEnd(animation: Animation?) {
                    count++
                    countView?.text = if (count == DEFAULT_INDEX) "" else count.toString()
                }
            })
        }

        if (hideAnimation == null) {
            hideAnimation = AnimationUtils.loadAnimation(context, R.anim.feed_detail_action_minus)
            hideAnimation?.duration = 200
            hideAnimation?.setAnimationListener(object : AnimationEndListener() {
                override fun onAnimationEnd(animation: Animation?) {
                    count--
                    countView?.text = if (count == DEFAULT_INDEX) "" else count.toString()
                    // The icon returns to its unselected look only after the hide animation
                    // finishes.
                    updateIcon(false)
                }

                override fun onAnimationStart(animation: Animation?) {
                }
            })
        }
    }

    fun updateIcon(focused: Boolean) {
        svgaView?.let { iv ->
            iv.apply {
                // An unselected icon gets the filterColor tint; the selected icon is drawn
                // untinted.
                if (!focused) setColorFilter(filterColor) else clearColorFilter()
                ImageCacheUtils.loadImage(context, if (focused) item.selectedIcon else item.unselectedIcon, this)
            }
        }
    }

    fun setActionSelect(selected: Boolean) {
        FlagHolder.checkFlagAlt()
        // Setting the current state again does nothing, so no animation restarts.
        if (this.selected == selected) {
            return
        }
        this.selected = selected

        if (selected) {
            // For the comment item or a view that was never bound, only the flag flips: there is
            // no SVGA, no count animation and no count change.
            if (::item.isInitialized && item != FeedDetailActionItem.comment) {
                item.svgaPath?.let { path ->
                    svgaView?.startSVGAAnimWithListener(path, 1, ActionItemShowListener(this))
                }
                prepareAnimations()
                // The opposite animation is cancelled before the new one starts on the same label.
                hideAnimation?.cancel()
                countView?.startAnimation(showAnimation)
            }
        } else {
            if (::item.isInitialized && item != FeedDetailActionItem.comment) {
                prepareAnimations()
                showAnimation?.cancel()
                // SVGA playback stops at once, while the count animation still runs.
                svgaView?.stopAnimCompletely()
                countView?.startAnimation(hideAnimation)
            }
        }
    }

    fun getActionSelect() = selected

    fun getCurrentCount() = count
}
