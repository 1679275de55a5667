/*
 * Glide transformation that center-crops a bitmap to a square, fills a circle with that square
 * through a BitmapShader, then strokes a colored ring over the circle's edge. The border width is
 * converted from dp to pixels once, using the system display density, and the stroke paint is
 * built once and reused on every transform call. Each call draws into a pooled ARGB_8888 bitmap
 * when the pool has one, otherwise into a new one.
 */
package app.color

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Shader
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest
import kotlin.math.min

/**
 * @param borderWidthDp 边框宽度，单位 dp
 * @param borderColor   边框颜色，如 Color.GREEN、Color.parseColor("#FF0000")
 */
class CircleBorderTransformation(
    borderWidthDp: Int,
    borderColor: Int
) : BitmapTransformation() {

    // dp 转 px
    private val borderWidth: Float =
        borderWidthDp * Resources.getSystem().displayMetrics.density

    /**
     * A STROKE paint draws half its width on each side of the path, which is why the ring radius
     * in transform is pulled in by half the border width.
     */
    private val borderPaint: Paint? =
        Paint().apply {
            isDither = true
            isAntiAlias = true
            color = borderColor
            style = Paint.Style.STROKE
            strokeWidth = borderWidth
        }

    /**
     * The side of the square is the shorter edge minus half the border, and outWidth and outHeight
     * are not used; e.g. a 200x300 bitmap with a 4 dp border at density 2 (8 px) gives size (200 -
     * 4) = 196, cropped from offset (2, 52).
     */
    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // 原 Bitmap 的最小边
        val minEdge = min(toTransform.width, toTransform.height)

        // 裁剪后正方形边长
        val size = (minEdge - borderWidth / 2).toInt()

        // 居中裁剪
        val cropped = Bitmap.createBitmap(
            toTransform,
            (toTransform.width - size) / 2,
            (toTransform.height - size) / 2,
            size,
            size
        )

        // 尝试拿复用的 Bitmap
        val result =
            pool.get(size, size, Bitmap.Config.ARGB_8888)
                ?: Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)

        val canvas = Canvas(result)

        // 用 BitmapShader 画圆
        val shader = BitmapShader(cropped, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        // The shader samples the cropped bitmap from its own origin, so a circle centered at size
        // / 2 lines up with the center of the crop.
        val paint = Paint().apply {
            setShader(shader)
            isAntiAlias = true
        }

        val radius = size / 2f
        canvas.drawCircle(radius, radius, radius, paint)

        // 画边框
        borderPaint?.let {
            // With size 196 the radius is 98 and the ring is drawn at 94; an 8 px stroke then
            // covers 90 to 98, so its outer edge meets the bitmap edge and is not clipped.
            canvas.drawCircle(radius, radius, radius - borderWidth / 2, it)
        }

        return result
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
    }
}
