/*
 * TextView that can paint its text with a seven-color diagonal gradient and slide that gradient
 * sideways while the rainbow flag is on. The gradient is built once, on the first non-zero size,
 * after saving the paint's previous shader. onDraw then shifts it on each frame and schedules
 * another draw every 100 ms. Turning the flag off makes the next draw restore the saved shader and
 * the chosen typeface. The HTextView listener and progress hooks are not supported.
 */
package com.normelix.gartalor.local.view.text

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Shader
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.core.graphics.toColorInt
import app.dimen.UiUtils
import com.normelix.gartalor.R
import anim.ApiService

class RainbowTextView(context: Context?, attrs: AttributeSet?) : HTextView(context, attrs, 0) {
    private var gradient: LinearGradient? = null
    private var m: Matrix? = null

    private var viewWidth = 0
    private var animating = false
    private var shiftOffset = 0f
    private var rainbowTypeface: Typeface? = null
    private var originalShader: Shader? = null
    /**
     * The seven colors pair with the seven positions in onSizeChanged. Because the gradient is
     * built only once, setColors only has an effect if it is called before the first sizing.
     */
    private var colors = intArrayOf(
        "#FFCB67".toColorInt(), "#FFCB67".toColorInt(), "#FF9008".toColorInt(),
        "#FFE9CB".toColorInt(), "#FF9008".toColorInt(), "#FFCB67".toColorInt(), "#FFCB67".toColorInt()
    )
    private val style: Int

    init {
        typeface = Typeface.DEFAULT_BOLD
        val a = getContext().obtainStyledAttributes(attrs, R.styleable.RainbowTextView)

        val maxDistance = a.getDimension(0, UiUtils.dpToPx(150).toFloat())
        val shiftPixels = a.getDimension(1, UiUtils.dpToPx(5).toFloat())
        style = a.getInt(2, 0)

        a.recycle()

        if (m == null) {
            m = Matrix()
        }
    }

    protected override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // viewWidth marks that the gradient has been built, so later size changes keep the first
        // gradient. If the first width is zero, it stays unset and the next size change tries
        // again.
        if (viewWidth == 0) {
            // first time we've been measured
            viewWidth = measuredWidth
            if (viewWidth > 0) {
                val width = viewWidth.toFloat()
                val height = measuredHeight.toFloat()

                rainbowTypeface = if (style == 0) {
                    Typeface.DEFAULT
                } else {
                    Typeface.DEFAULT_BOLD
                }

                val positions = floatArrayOf(0f, 0.2f, 0.32f, 0.5f, 0.68f, 0.80f, 1f)

                gradient = LinearGradient(
                    0F, 0F, width, height, colors,
                    positions, Shader.TileMode.MIRROR
                )

                originalShader = getPaint().shader
                getPaint().shader = gradient
            }
        }
    }

    protected override fun onDraw(canvas: Canvas) {

        if (animating) {
            if (m == null) {
                m = Matrix()
            }

            // The offset grows by one eighteenth of the width on each frame, for example 20px at
            // width 360. MIRROR tiling fills the area that the translation uncovers.
            shiftOffset += viewWidth / 18f
            m?.setTranslate(shiftOffset, 0f)
            gradient?.setLocalMatrix(m)

            // keep force invalidating as long as we're animating the Rainbow TextView
            postInvalidateDelayed(100)
        } else {
            // This restores only while the gradient is still installed, so the saved shader and
            // typeface are reapplied once each time the rainbow stops.
            if (getPaint().shader == gradient) {
                getPaint().shader = originalShader
                //restore the style by RainbowTypeface
                setTypeface(rainbowTypeface)
            }
        }

        super.onDraw(canvas)
    }


    override fun setAnimationListener(listener: ApiService?) {
        throw UnsupportedOperationException("Invalid operation for rainbow")
    }

    override fun setProgress(progress: Float) {
    }

    /** Whether the gradient is drawn and shifted on every frame; false restores the plain text on the next draw. */
    var isRainbow: Boolean
        get() = animating
        set(value) {
            animating = value
            // Before the first sizing there is no gradient yet, so only the flag changes.
            if (value && gradient != null) {
                getPaint().shader = gradient
            }
            invalidate()
        }

    fun setNormalText(resId: CharSequence?) {
        animating = false
        setText(resId)
    }

    fun setColors(vararg colors: Int) {
        this.colors = colors
    }

    override fun setText(text: CharSequence?, type: BufferType?) {
        super.setText(text, type)
    }

}
