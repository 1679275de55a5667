/*
 * Video view that inflates its own layout and gives the base class the inflated image as its
 * cover. It keeps the cover's enabled state in step with the view's.
 */
package com.galravan.photonim.imbase

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import com.galravan.photonim.imbase.view.BaseVideoView
import com.galravan.photonim.imbase.view.RoundAspectRatioImageView

open class VideoPrimaryView : BaseVideoView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    init {
        View.inflate(context, R.layout.layout_primary_videoview, this)
    }

    /**
     * Declared after the init block because Kotlin runs initializers top to bottom; moved above,
     * findViewById would run before inflation and this non-null property would fail.
     */
    val coverView: RoundAspectRatioImageView = findViewById(R.id.image)

    override val myCoverView: ImageView
        get() = coverView

    /**
     * The cover is a child view, so it needs its own enabled flag set to match.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        coverView.isEnabled = enabled
    }
}
