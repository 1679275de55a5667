/*
 * An avatar image with a frame image laid over it, sized either from XML attributes or through
 * setSizes. When attributes are given, initViews reads the sizes, an optional background resource
 * and a shape code, then applies the sizes to both images. shape decides which frame resource
 * setAvatar loads, and setSizes forces it to 1. Without attributes, shape stays 0, so setAvatar
 * loads the frame's url until setSizes is called.
 */
package com.normelix.gartalor.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.normelix.gartalor.R
import com.normelix.gartalor.ui.profile.avatar.data.AvatarFrame

import app.dimen.UiUtils

class AvatarWidgetView : ConstraintLayout {
    private var avatarWidth: Float = 0f
    private var avatarHeight: Float = 0f

    private var widgetWidth: Float = 0f

    /**
     * The frame defaults to 1.2 times the avatar height: with the default height of 146 dp, that
     * is 175.2 dp. The result is 0 while avatarHeight is still unset.
     */
    private fun getDefaultWidgetHeight(): Float {
        if (avatarHeight > 0) {
            return avatarHeight * 1.2f
        }
        return 0f
    }

    private var widgetHeight: Float = 0f
    private var cornerRadius: Float = 0f
    private var shape: Int = 0
    private lateinit var avatarView: ImageView
    lateinit var avatarWidgetView: ImageView

    constructor(context: Context) : super(context) {
        initViews(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews(attrs)
    }

    private fun initViews(attrs: AttributeSet?) {
        inflate(context, R.layout.avatar_widget_view, this)
        avatarView = findViewById(R.id.avatar)
        avatarWidgetView = findViewById(R.id.avatar_widget)
        if (attrs != null) {
            // indices into R.styleable.AvatarWidgetView
            val styleAttributes =
                context.theme.obtainStyledAttributes(attrs, R.styleable.AvatarWidgetView, 0, 0)
            avatarWidth =
                styleAttributes.getDimension(6, UiUtils.dpToPx(120).toFloat())
            avatarHeight =
                styleAttributes.getDimension(1, UiUtils.dpToPx(146).toFloat())
            cornerRadius =
                styleAttributes.getDimension(2, UiUtils.dpToPx(60).toFloat())
            // Read after avatarHeight so that its default uses that height. The frame's width and
            // height share that default, so the frame is square unless the attributes set them.
            widgetWidth =
                styleAttributes.getDimension(5, getDefaultWidgetHeight())
            widgetHeight =
                styleAttributes.getDimension(3, getDefaultWidgetHeight())
            // -1 means no resource, and that is checked before the background is set.
            val defaultResId = styleAttributes.getResourceId(0, -1)
            // Defaults to 1, which selects the ellipse frame.
            shape = styleAttributes.getInt(4, 1)
            styleAttributes.recycle()
            avatarView.layoutParams =
                avatarView.layoutParams.apply {
                    width = avatarWidth.toInt()
                    height = avatarHeight.toInt()
                }

            if (defaultResId != -1) {
                avatarView.setBackgroundResource(defaultResId)
            }

            avatarWidgetView.layoutParams =
                avatarWidgetView.layoutParams.apply {
                    width = widgetWidth.toInt()
                    height = widgetHeight.toInt()
                }
        }
    }

    /**
     * Gives this view and the frame the same square size, while the avatar keeps its own size. The
     * ?.run skips a step when layout params are not assigned yet.
     */
    fun setWidgetSize(widgetSize: Int) {
        layoutParams?.run {
            width = widgetSize
            height = widgetSize
        }

        avatarWidgetView.layoutParams?.run {
            width = widgetSize
            height = widgetSize
        }
    }

    public fun setAvatar(avatarUrl: String?, avatarWidgetFrame: AvatarFrame?) {
        // INVISIBLE rather than GONE keeps the frame's space in the layout when there is no frame.
        avatarWidgetView.visibility = if (avatarWidgetFrame != null) VISIBLE else INVISIBLE
        if (avatarWidgetFrame != null) {
            // shape 1 uses the ellipse frame, 2 the rounded one, anything else the plain url
            UiUtils.loadImage(
                when (shape) {
                    1 -> avatarWidgetFrame.resourceEllipse
                    2 -> avatarWidgetFrame.resourceRound
                    else -> avatarWidgetFrame.url
                }, avatarWidgetView
            )
        }
        avatarView.visibility = if (avatarUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (avatarUrl != null) {
            UiUtils.loadRoundedImage(avatarView, avatarUrl, cornerRadius)
        }
    }

    fun setSizes(
        avatarWidth: Float,
        avatarHeight: Float,
        widgetWidth: Float,
        widgetHeight: Float,
        cornerRadius: Float
    ) {
        this.avatarWidth = avatarWidth
        this.avatarHeight = avatarHeight
        this.widgetWidth = widgetWidth
        this.widgetHeight = widgetHeight
        this.cornerRadius = cornerRadius
        // Explicit sizes always make setAvatar use the ellipse frame.
        shape = 1
        avatarView.layoutParams =
            avatarView.layoutParams.apply {
                width = avatarWidth.toInt()
                height = avatarHeight.toInt()
            }
        avatarWidgetView.layoutParams =
            avatarWidgetView.layoutParams.apply {
                width = widgetWidth.toInt()
                height = widgetHeight.toInt()
            }
    }
}
