/*
 * Draws a bitmap through a 3D tilt built with android.graphics.Camera, turning it about the view's
 * centre. rotate() turns x/y angles into the shared matrix field and asks for a redraw.
 * dispatchDraw() scales the stored bitmap to the padded size and draws it through that matrix. A
 * bitmap drawn before any rotate() call uses the identity matrix.
 */
package com.normelix.gartalor.camera.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Camera
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

class RotateImageView @JvmOverloads constructor(context: Context, att: AttributeSet?) :
    View(context, att, -1) {

    var centerX = 0
    var centerY = -1

    var padding = 0
        set(value) {
            field = value
            // Rebuilding at zero angles gives a flat image moved only by the new padding.
            rotate(0, 0)
        }

    private val matrix = Matrix()
    val paint = Paint()
    var scale: Float


    /**
     * 每秒刷新帧数
     */
    val frameRate = 10
    val lastUpdateTime = -1L

    private val realWidth: Int
        get() = width - 2 * padding

    private val realHeight: Int
        get() = height - 2 * padding


    private var rotateBitmap: Bitmap? = null

    fun setRotateBitmap(bitmap: Bitmap?) {
        rotateBitmap = bitmap
        invalidate()
    }

    val camera: Camera

    init {
        //some onDraw() will not be called without this
        setWillNotDraw(false)

        camera = Camera()

        paint.isAntiAlias = true
        scale = context.resources.displayMetrics.density
    }


    fun rotate(rotateX: Int, rotateY: Int) {
        if (System.currentTimeMillis() - lastUpdateTime < 1000L / frameRate) {
            return
        }

        centerX = width / 2
        centerY = height / 2

        camera.save()

        if (padding > 0) {
            camera.translate(padding.toFloat(), (-padding).toFloat(), 0F)
        }

        //对x\y轴偏转角做处理
        camera.rotateX(-rotateX.toFloat())
        camera.rotateY(rotateY.toFloat())

        camera.getMatrix(matrix)
        camera.restore()

        val mValues = FloatArray(9)
        matrix.getValues(mValues)

        //calculate the perspective distortion depend on the device
        mValues[6] = mValues[6] / scale
        mValues[7] = mValues[7] / scale


        matrix.setValues(mValues)

        //setup the matrix' transform centre
        matrix.preTranslate(-centerX.toFloat(), -centerY.toFloat())
        matrix.postTranslate(centerX.toFloat(), centerY.toFloat())

        postInvalidate()
    }


    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)

        var useBitmap = rotateBitmap
        if (null != useBitmap){

            // Only the width is compared, so the scaled copy replaces the stored bitmap and later
            // frames reuse it until the width or the bitmap changes.
            if (useBitmap.width != realWidth) {
                useBitmap =
                    Bitmap.createScaledBitmap(useBitmap, realWidth, realHeight, true)
                rotateBitmap = useBitmap
            }

            canvas.drawBitmap(useBitmap, matrix, paint)
        }
    }

}
