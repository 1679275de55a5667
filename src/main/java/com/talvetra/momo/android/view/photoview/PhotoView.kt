package com.talvetra.momo.android.view.photoview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import com.galravan.mdlog.MDLog
import com.talvetra.momo.android.R
import app.cache.DisplayMetricsHolder

/**
 * 图片预览控件
 */
open class PhotoView(context: Context, attr: AttributeSet) : ImageView(context, attr, 0) {
    lateinit var attacher: PhotoViewAttacher

    @JvmField
    var showTimelyLabel: Boolean = false
    @JvmField
    var logoBitmap: Bitmap? = null
    @JvmField
    var logoMatrix: Matrix? = null

    /**
     * 画图片的时候是否显示水印
     */
    fun setShowTimelyLabel(show: Boolean) {
        this.showTimelyLabel = show
    }

    /**
     * 绘制徽标
     */
    fun drawLogo(canvas: Canvas) {
        // Draws only when the label flag is on and an image is set; the logo bitmap is decoded on
        // first use and again if it was recycled.
        if (showTimelyLabel && drawable != null) {
            if (logoBitmap == null || logoBitmap!!.isRecycled) {
                logoBitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_timely_detail_logo)
            }

            val logo = logoBitmap
            if (this.logoMatrix == null) {
                this.logoMatrix = Matrix()
            }
            val drawMatrix = attacher.drawMatrix
            val logoMatrix = this.logoMatrix
            logoMatrix!!.reset()

            val density = DisplayMetricsHolder.getDisplayMetrics().density
            // Offset is 15dp across and 10dp down, cut to whole pixels: at density 2.75 that is
            // 41px and 27px.
            val offsetX = (density * 15f).toInt().toFloat()
            val offsetY = (density * 10f).toInt().toFloat()
            logoMatrix.postTranslate(offsetX, offsetY)
            // The offset is applied before the image matrix, so it is scaled with the zoom and the
            // logo moves with the image.
            logoMatrix.postConcat(drawMatrix)
            canvas.drawBitmap(logo!!, logoMatrix, null)
        }
    }

    // Set while the attacher does not exist yet, e.g. from the ImageView constructor
    @JvmField
    var pendingScaleType: ImageView.ScaleType? = null
    // Not touched by property initializers, so a value stored from the ImageView constructor stays
    private lateinit var constructorScaleType: ImageView.ScaleType

    init {

        // Calls super because this class's setScaleType rejects MATRIX; the image itself is placed
        // through the attacher's matrix.
        super.setScaleType(ImageView.ScaleType.MATRIX)
        attacher = PhotoViewAttacher(this)

        if (::constructorScaleType.isInitialized) {
            pendingScaleType = constructorScaleType
        }

        // Applies a scale type that setScaleType stored before the attacher existed.
        pendingScaleType?.let {
            scaleType = it
            pendingScaleType = null
        }
    }

    fun getDisplayRect(): RectF? {
        attacher.checkMatrixBounds()
        return attacher.getDisplayRect(attacher.drawMatrix)
    }


    /**
     * Sets the maximum zoom level the Attacher can zoom to.
     * 
     * @param maximumZoomScale - Maximum zoom scale from baseScale
     */
    var maxScale: Float
        get() = attacher.maxScale
        set(maximumZoomScale) {
            // Each zoom setter checks the new value against the other two current levels before
            // storing it.
            PhotoViewAttacher.checkZoomLevels(attacher.minScale, attacher.midScale, maximumZoomScale)
            attacher.maxScale = maximumZoomScale
        }

    /**
     * Sets the middle zoom level the Attacher can zoom to.
     * 
     * @param mediumZoomScale - Medium zoom scale from baseScale
     */
    var midScale: Float
        get() = attacher.midScale
        set(mediumZoomScale) {
            PhotoViewAttacher.checkZoomLevels(attacher.minScale, mediumZoomScale, attacher.maxScale)
            attacher.midScale = mediumZoomScale
        }

    /**
     * Returns the minimum zoom level the Attacher can zoom out to.
     * 
     */
    /**
     * Sets the minimum zoom level the Attacher can zoom out to.
     * 
     * @param minimumZoomScale - Minimum zoom scale from baseScale
     */
    var minScale: Float
        get() = attacher.minScale
        set(minimumZoomScale) {
            PhotoViewAttacher.checkZoomLevels(minimumZoomScale, attacher.midScale, attacher.maxScale)
            attacher.minScale = minimumZoomScale
        }

    fun setOnMatrixChangeListener(listener: PhotoViewAttacher.OnMatrixChangeListener) {
    }

    fun setOnPhotoTapListener(listener: PhotoViewAttacher.OnPhotoTapListener) {
    }

    /**
     * register the listener that will be notified when the view is tapped.
     *
     * @param listener
     * - listener that will receive the callback.
     */
    fun setOnViewTapListener(listener: PhotoViewAttacher.OnViewTapListener) {
        attacher.onViewTapListener = listener
    }

    val scale: Float
        get() = attacher.scale

    /**
     * Reports the attacher's scale type, not the MATRIX type the ImageView really uses.
     */
    override fun getScaleType(): ImageView.ScaleType = attacher.scaleType

    /**
     * The layout listener is removed only while the observer is alive. The tap listener is cleared
     * too, so it must be set again after a reattach.
     */
    override fun onDetachedFromWindow() {
        val observer: ViewTreeObserver? = attacher.viewTreeObserver
        if (observer != null && observer.isAlive) {
            attacher.viewTreeObserver.removeGlobalOnLayoutListener(attacher)
        }
        attacher.viewTreeObserver = null
        attacher.onViewTapListener = null
        attacher.imageView = null
        super.onDetachedFromWindow()
    }

    /**
     * Errors while drawing the image or logo are logged and swallowed, so a bad frame does not end
     * the draw pass.
     */
    override fun onDraw(canvas: Canvas) {
        try {
            super.onDraw(canvas)
            drawLogo(canvas)
        } catch (e: Exception) {
            MDLog.printErrStackTrace("ImageProcess", e)
        }
    }

    open fun setAllowParentInterceptOnEdge(allow: Boolean) {
        attacher.allowParentInterceptOnEdge = allow
    }

    /**
     * The ImageView constructor can set an image before the attacher exists, so update only once
     * it is initialized.
     */
    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        if (::attacher.isInitialized) {
            attacher.update()
        }
    }

    /**
     * Allows you to enable/disable the zoom functionality on the ImageView.
     * When disable the ImageView reverts to using the FIT_CENTER matrix.
     *
     * @param zoomable
     * - Whether the zoom functionality is enabled.
     */
    fun setZoomable(zoomable: Boolean) {
        attacher.zoomable = zoomable
        attacher.update()
    }

    override fun setImageResource(resId: Int) {
        super.setImageResource(resId)
        if (::attacher.isInitialized) {
            attacher.update()
        }
    }

    override fun setImageURI(uri: Uri?) {
        super.setImageURI(uri)
        if (::attacher.isInitialized) {
            attacher.update()
        }
    }

    /**
     * The listener is handed to the attacher instead of the View.
     */
    override fun setOnLongClickListener(l: View.OnLongClickListener?) {
        attacher.onLongClickListener = l
    }

    /**
     * null is ignored, MATRIX throws, and the current type is a no-op. Before the attacher exists
     * the value is only stored.
     */
    override fun setScaleType(scaleType: ScaleType?) {
        if (::attacher.isInitialized) {
            val supported = when (scaleType) {
                null -> false
                ImageView.ScaleType.MATRIX -> throw IllegalArgumentException(scaleType.name + " is not supported in PhotoView")
                else -> true
            }
            if (supported && scaleType != attacher.scaleType) {
                attacher.scaleType = scaleType
                attacher.update()
            }
        } else {
            pendingScaleType = scaleType
            if (scaleType != null) {
                constructorScaleType = scaleType
            }
        }
    }
}
