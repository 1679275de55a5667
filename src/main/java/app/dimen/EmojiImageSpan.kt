/*
 * Loads an emoji image once, from a raw or drawable resource or from an asset, and caches it as
 * the span's drawable. getSize and draw both go through getDrawable, so the first measure or draw
 * triggers the load. getSize sizes the line around the image, and draw centers the image on the
 * text's middle, lifted by baselineOffset.
 */
package app.dimen

import android.app.Application
import android.content.Context
import android.content.res.Resources
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.Log
import app.activity.EmojiManager
import app.gif.GifDrawable
import ui.drawable.DrawableSpan
import java.io.InputStream

class EmojiImageSpan : DrawableSpan {
    private var context: Context
    private var resId = 0
    private var width = 0
    private var height = 0

    private var loop = true
    var assetPath: String? = null
        private set
    /**
     * Cached result of getDrawable. A null result is not cached, so each later call tries the load
     * again.
     */
    private var cachedDrawable2: Drawable? = null
    /**
     * Pixels the drawn image is moved up from its centered position. The asset constructor leaves
     * it at 0.
     */
    private var baselineOffset = 0

    constructor(context: Context, resId: Int, width: Int, height: Int, baselineOffset: Int) : super(
        1
    ) {
        this.context = context
        this.resId = resId
        this.width = width
        this.height = height
        this.baselineOffset = baselineOffset
    }

    constructor(context: Application, assetPath: String?, width: Int, height: Int) : super(
        1
    ) {
        this.context = context
        this.assetPath = assetPath
        this.resId = 0
        this.width = width
        this.height = height
        loop = false
    }

    override fun getDrawable(): Drawable? {
        if (cachedDrawable2 == null) {
            if (resId > 0) {
                val resource: Resources? = context.resources
                // A raw resource is treated as an animation only when its bounds decode reports a
                // png mime type. Any other resource type goes through Resources.getDrawable.
                val fileType = context.resources.getResourceTypeName(resId)
                if ("raw" == fileType) {
                    val opt: BitmapFactory.Options = BitmapFactory.Options()
                    opt.inJustDecodeBounds = true
                    BitmapFactory.decodeResource(context.resources, resId, opt)
                    val name = opt.outMimeType
                    val resType = if (TextUtils.isEmpty(name)) {
                        "未能识别的图片"
                    } else {
                        // Strips the image/ prefix, so image/png gives png. An empty mime type
                        // yields a fallback label that never matches png.
                        name.substring("image/".length, name.length)
                    }
                    if ("png" == resType) {
                        cachedDrawable2 = GifDrawable(context, resId, loop)
                    }
                } else {
                    try {
                        cachedDrawable2 = resource?.getDrawable(resId, context.theme);
                    } catch (e1: Exception) {
                        e1.toString()
                    }
                }
            } else if (!TextUtils.isEmpty(assetPath) && assetPath != null) {
                var inputStream: InputStream? = null
                try {
                    // The asset bitmap is scaled to width before it is wrapped. Any open or decode
                    // failure is logged and leaves the cache null, and the stream is closed either
                    // way.
                    inputStream = context.assets.open(assetPath!!)
                    val emojiBitmap = BitmapFactory.decodeStream(inputStream)
                    val emojiDrawable =
                        BitmapDrawable(context.resources, EmojiManager.scaleBitmap(emojiBitmap, width))
                    cachedDrawable2 = emojiDrawable
                } catch (e: Exception) {
                    Log.e(EmojiManager::class.java.name, e.toString())
                } finally {
                    inputStream?.close()
                }
            }

            if (cachedDrawable2 != null) {
                // Bounds start at 0,0, so bounds.bottom is the height and bounds.right is the
                // width that draw and getSize use. A width or height of zero or less falls back to
                // the intrinsic size.
                var width = if (width <= 0) cachedDrawable2!!.intrinsicWidth else width
                var height = if (height <= 0) cachedDrawable2!!.intrinsicHeight else height
                cachedDrawable2!!.setBounds(0, 0, width, height)
            }
        }

        return cachedDrawable2
    }

    override fun draw(
        canvas: Canvas,
        text: CharSequence,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        val drawable = getDrawable()
        if (drawable != null) {
            val fm = paint.fontMetricsInt
            // y plus (ascent+descent)/2 is the text's vertical middle, and subtracting half the
            // drawable height centers the image there. With y=100, ascent=-40, descent=10 and
            // height 30: (200+10-40)/2-15 = 70, so the image spans 70 to 100.
            val newTransY = (y + y + fm.descent + fm.ascent) / 2 - drawable.bounds.bottom / 2
            canvas.save()
            canvas.translate(x, (newTransY - baselineOffset).toFloat())
            drawable.draw(canvas)
            canvas.restore()
        }
    }

    override fun getSize(
        paint: Paint, text: CharSequence, start: Int, end: Int, fmi: Paint.FontMetricsInt?
    ): Int {
        val drawable = getDrawable()
        if (drawable != null) {
            val bounds = drawable.bounds
            if (fmi != null) {
                val fmPaint = paint.fontMetricsInt
                val fontHeight = fmPaint.bottom - fmPaint.top
                val drHeight = bounds.bottom - bounds.top
                // The line metrics span exactly the drawable height, shifted up by a quarter of
                // the font height. A height of 60 and a font height of 40 give ascent -40 and
                // descent 20.
                fmi.ascent = -drHeight / 2 - fontHeight / 4
                fmi.top = fmi.ascent
                fmi.bottom = drHeight / 2 - fontHeight / 4
                fmi.descent = drHeight / 2 - fontHeight / 4
            }
            return bounds.right
        } else {
            // With no drawable the span takes zero width. Ascent is left alone and copied into
            // top.
            fmi?.apply {
                descent = 0
                top = fmi.ascent
                bottom = 0
            }
        }
        return 0
    }
}
