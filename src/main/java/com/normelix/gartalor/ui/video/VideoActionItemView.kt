/*
 * A feed action button that shows an icon and a count, and animates the count up or down when its
 * selected state changes. The host calls bind first to set the item, the selection and the
 * starting count. setActionSelect then plays the add or minus animation on the current count view
 * and on a neighbouring count view. The end listeners of those animations change currentCount and
 * swap the icon. prepareAnimations loads both animations once and reuses them, and the lightTheme
 * style attribute picks text colours and the container background.
 */
package com.normelix.gartalor.ui.video

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.color.FlagHolder
import app.color.ImageCacheUtils
import com.normelix.gartalor.R
import com.talvetra.svgaplayer.view.MomoSVGARVImageView
import app.video.detail.AnimationEndListener
import app.video.detail.FeedDetailActionItem
import app.guide.DispatchClickListener

@SuppressLint("SetTextI18n")
class VideoActionItemView : RelativeLayout {

    /**
     * countView shows the current number; nextCountView and prevCountView hold count+1 and count-1
     * and are animated together with it while the number changes.
     */
    private var countView: TextView? = null
    private var actionIcon: ImageView? = null
    private var nextCountView: TextView? = null
    private var prevCountView: TextView? = null
    private var countContainer: ViewGroup? = null
    private var svgaView: MomoSVGARVImageView? = null

    /**
     * Only bind sets this. setActionSelect checks isInitialized, but updateIcon and the animation
     * listeners read it directly, so bind must run before either is used.
     */
    private lateinit var item: FeedDetailActionItem
    var actionSelected = false
    /**
     * Callers can read this but not set it. It changes in bind and at the end of an add or minus
     * animation, never when the animation starts.
     */
    var currentCount = 0
        private set
    private var addAnimation: Animation? = null
    private var minusAnimation: Animation? = null
    var onActionClickListener: ((Boolean) -> Unit)? = null
    var lastClickTime = 0L

    val animDuration = 400
    /**
     * This tint applies only to the unselected icon; updateIcon clears the filter for the selected
     * one.
     */
    var filterColor = Color.WHITE
    private var lightTheme = true

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        val typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.VideoActionItemView, 0, 0)
        // Reads the first attribute of the VideoActionItemView styleable by index and falls back
        // to true when the layout does not set it.
        lightTheme = typedArray.getBoolean(0, true)
        typedArray.recycle()
        inflate(getContext(), R.layout.view_feed_detail_action, this)
        countView = findViewById(R.id.text_feed_action_count)
        actionIcon = findViewById(R.id.image_feed_action)
        // A dark theme (lightTheme false) gets the picture library's shadow drawable, and a light
        // theme gets the app's own background drawable.
        findViewById<ConstraintLayout>(R.id.action_container)?.setBackgroundResource(
            if (!lightTheme) com.luck.picture.lib.R.drawable.ps_dialog_shadow
            else R.drawable.bg_8dp_corner_4c4c4c_color
        )
        nextCountView = findViewById(R.id.text_feed_action_count_next)
        prevCountView = findViewById(R.id.text_feed_action_count_prev)
        // prevCountView follows the same default colour rule as the other counts: black on the
        // dark theme, white on the light one.
        prevCountView?.setTextColor(if (!lightTheme) Color.BLACK else Color.WHITE)
        countContainer = findViewById(R.id.layout_feed_action_count)
        svgaView = findViewById(R.id.view_svga_feed_action)
        setOnClickListener(DispatchClickListener(18, this))
    }

    fun bind(item: FeedDetailActionItem, selected: Boolean, count: Int) {
        this.item = item
        this.actionSelected = selected
        this.currentCount = count
        updateIcon(selected)
        // The item's selected colour is used only when selected is true and the colour is
        // non-zero; otherwise the count is white on the light theme and black on the dark one.
        val textColor1 = if (selected && this.item.selectedTextColor != 0) {
            this.item.selectedTextColor
        } else {
            if (lightTheme) Color.WHITE else Color.BLACK
        }
        countView?.setTextColor(textColor1)
        nextCountView?.setTextColor(
            if (this.item.selectedTextColor != 0) {
                this.item.selectedTextColor
            } else {
                if (lightTheme) Color.WHITE else Color.BLACK
            }
        )
        // For example, count 5 shows 5 with next 6 and previous 4, while count 0 hides the whole
        // count container.
        countView?.text = count.toString()
        nextCountView?.text = (count + 1).toString()
        prevCountView?.text = (count - 1).toString()
        countContainer?.visibility = if (count > 0) View.VISIBLE else View.GONE
    }

    /**
     * Each animation is loaded and given its listener only on the first call, so later calls reuse
     * the same instances.
     */
    fun prepareAnimations() {
        if (addAnimation == null) {
            addAnimation = AnimationUtils.loadAnimation(context, R.anim.feed_detail_action_add)
            // The 200 ms duration replaces whatever duration the animation resource declares.
            addAnimation?.duration = 200
            addAnimation?.setAnimationListener(object : AnimationEndListener() {
                override fun onAnimationEnd(animation: Animation?) {
                    countView?.setTextColor(
                        if (item.selectedTextColor != 0) item.selectedTextColor
                        else if (lightTheme) Color.WHITE else Color.BLACK
                    )
                    // The increment happens only at the end, so currentCount keeps its old value
                    // while the animation runs; for example, 5 becomes 6 here and the icon
                    // switches to selected.
                    ++currentCount
                    countView?.text = currentCount.toString()
                    updateIcon(true)
                }

                override fun onAnimationStart(animation: Animation?) {
                    nextCountView?.setTextColor(
                        if (item.selectedTextColor != 0) item.selectedTextColor
                        else if (lightTheme) Color.WHITE else Color.BLACK
                    )
                    // Shows one more than the still unchanged count, for example 6 while counting
                    // up from 5.
                    nextCountView?.text = (currentCount + 1).toString()
                }
            })
        }
        if (minusAnimation == null) {
            minusAnimation = AnimationUtils.loadAnimation(context, R.anim.feed_detail_action_minus)
            minusAnimation?.duration = 200
            minusAnimation?.setAnimationListener(object : AnimationEndListener() {
                override fun onAnimationEnd(animation: Animation?) {
                    countView?.setTextColor(if (lightTheme) Color.WHITE else Color.BLACK)
                    // For example, 1 becomes 0 here, and the check below then hides the container.
                    --currentCount
                    countView?.text = currentCount.toString()
                    updateIcon(false)
                    if (currentCount <= 0) countContainer?.visibility = View.GONE
                }

                override fun onAnimationStart(animation: Animation?) {
                    // countView takes the item's selected colour as it is, and prevCountView is
                    // set to the value the count will fall to.
                    countView?.setTextColor(item.selectedTextColor)
                    prevCountView?.text = (currentCount - 1).toString()
                }
            })
        }
    }

    fun updateIcon(selected: Boolean) {
        actionIcon?.apply {
            // Unselected icons get the filterColor tint, and selected icons keep their own
            // colours.
            if (!selected) setColorFilter(filterColor) else clearColorFilter()
            ImageCacheUtils.loadImage(context, if (selected) item.selectedIcon else item.unselectedIcon, this)
        }
    }

    fun getActionSelect(): Boolean = actionSelected

    fun setActionSelect(selected: Boolean) {
        FlagHolder.checkFlagAlt()
        this.actionSelected = selected
        if (selected) {
            // An unbound view or a comment action only records the new state, with no effect and
            // no animation.
            if (::item.isInitialized && this.item != FeedDetailActionItem.comment) {
                if (item.svgaPath != null) {
                    svgaView?.visibility = View.VISIBLE
                    svgaView?.startSVGAAnim(item.svgaPath, 1)
                }
                prepareAnimations()
                // The opposite animation is cancelled before this one starts, so the two never run
                // on the count views at once.
                minusAnimation?.cancel()
                countView?.startAnimation(addAnimation)
                nextCountView?.startAnimation(addAnimation)
                // The container is shown again because bind hides it when the count is 0 and the
                // count is about to rise.
                countContainer?.visibility = View.VISIBLE
            }
        } else {
            if (::item.isInitialized && this.item != FeedDetailActionItem.comment) {
                prepareAnimations()
                addAnimation?.cancel()
                // The effect animation is stopped and hidden right away, while the container stays
                // visible until the minus animation's end hides it at zero.
                svgaView?.stopAnimCompletely()
                svgaView?.visibility = View.GONE
                countView?.startAnimation(minusAnimation)
                prevCountView?.startAnimation(minusAnimation)
            }
        }
    }
}
