/*
 * Glide bitmap transformation that center-crops the image to the requested size, then draws it
 * into an ARGB_8888 bitmap with rounded corners and, when a stroke color is given, a colored
 * outline. Radius and stroke width arrive in dp and are turned into pixels once, using the system
 * display density. The cropped image is painted through a BitmapShader, so only the rounded shape
 * is filled.
 */
package app.anim3

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import android.text.TextUtils
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/**
 * 圆角和带边转换类
 */
class RoundedStrokeTransformation(
    radiusDp: Int,
    strokeColor: String?,
    strokeWidthDp: Int
) : BitmapTransformation() {
    /**
     * Kept per instance, and set once by the constructor.
     */
    private var radius = 0f
    private var strokeColor: String? = null
    private var strokeWidth = 0f

    init {
        // For example, 8 dp at density 2.0 gives a radius of 16f pixels.
        radius = (radiusDp * Resources.getSystem().displayMetrics.density)
        this.strokeColor = strokeColor
        strokeWidth = (strokeWidthDp * Resources.getSystem().displayMetrics.density)
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {}

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight)
        // Takes a bitmap of the cropped size from the pool; a new one is created only if the pool
        // returns null.
        val result = pool.get(source.width, source.height, Bitmap.Config.ARGB_8888)
        val bitmap = result ?: Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val paint = Paint()
        paint.shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        paint.isAntiAlias = true
        // A null or empty color skips the outline entirely.
        val strokeColor = strokeColor ?: ""
        // 如果需要加边
        if (!TextUtils.isEmpty(strokeColor)) {
            // 带边画笔
            val paintStroke = Paint(Paint.ANTI_ALIAS_FLAG)
            // Color.parseColor throws IllegalArgumentException for strings it cannot parse, so the
            // color must be in a format it accepts.
            paintStroke.color = Color.parseColor(strokeColor)
            paintStroke.style = Paint.Style.STROKE
            paintStroke.strokeWidth = strokeWidth
            // 圆角路径
            val width = source.width.toFloat()
            val height = source.height.toFloat()
            // The stroke is centered on the path, so insetting by half its width keeps it inside
            // the bitmap: a 4f stroke gives a rect from 2 to width - 2.
            val x = strokeWidth / 2
            val y = strokeWidth / 2
            val path = Path()
            val rectF = RectF(x, y, width - x, height - y)
            val radii = FloatArray(8)
            // Each bit of this mask enables one corner, read low bit first from corner 3
            // (bottom-left) back to corner 0 (top-left), and addRoundRect takes x,y pairs in that
            // order. With all four bits set, every entry equals radius, e.g. eight values of 16f.
            var anInt = 0b1111
            for (i in 3 downTo 0) {
                radii[i * 2 + 1] = if ((anInt and 1) > 0) radius else 0f
                radii[i * 2] = if ((anInt and 1) > 0) radius else 0f
                anInt = anInt shr 1
            }
            path.addRoundRect(
                rectF,
                floatArrayOf(radii[0], radii[1], radii[2], radii[3], radii[4], radii[5], radii[6], radii[7]),
                Path.Direction.CW
            )
            // The image is filled first and the stroke drawn on top, so the fill never covers the
            // outline.
            canvas.drawPath(path, paint)
            canvas.drawPath(path, paintStroke)
        } else {
            // 不需要带边的画笔
            val width = source.width.toFloat()
            val height = source.height.toFloat()
            // With no stroke there is no inset, so the rounded rect covers the whole bitmap.
            canvas.drawRoundRect(RectF(0f, 0f, width, height), radius, radius, paint)
        }
        return bitmap
    }
}
