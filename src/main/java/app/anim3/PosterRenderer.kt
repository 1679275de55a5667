/*
 * Renders share images onto new ARGB_8888 bitmaps with Canvas: a poster laid out on a design grid,
 * a QR share card, a feed image with a corner logo, and a framed share image. The poster path is
 * instance-based: createPosterBitmap resets every layout field to its design value times scale,
 * then paints background, picture, photo, name line, intro, code image, two fixed lines and an
 * inflated logo view in that order, so later items cover earlier ones. The companion builders each
 * copy a source bitmap in through drawBackground and stamp a logo view rendered by
 * measureViewToBitmap.
 */
package app.anim3

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.TextPaint
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat

import base.AppContext
import app.dimen.dpToPx
import app.log.logD
import com.normelix.gartalor.MuaApplication
import com.normelix.gartalor.R
import kotlin.math.min

class PosterRenderer {
    /**
     * Layout values in design units. createPosterBitmap overwrites each one with its design value
     * times scale before drawing; only drawCenteredText reads designWidth and scale directly, so
     * calling it first would use 375 and 1.
     */
    var designWidth = 375f
    var designHeight = 668f
    var photoWidth = 150f
    var photoHeight = 116f
    var offsetX = 40f
    var offsetY = 88f
    var picWidth = 307f
    var picHeight = 442f
    var leftY = 578f
    /**
     * Vertical reference for the name line and intro: reset to 620 at scale 2 on each poster call,
     * then grown by the name's text height when a name is drawn, which pushes the intro down.
     */
    var photoss = 310f
    var scale = 1f
    /**
     * Shared by the name line, the intro and drawCenteredText, so each user sets color, size and
     * typeface itself before measuring or drawing.
     */
    val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Returns a designWidth by designHeight bitmap, 750 by 1336 pixels at scale 2. A null photo or
     * code image skips its slot, a null picture gets a translucent red box, and a blank name or
     * intro skips that text.
     */
    fun createPosterBitmap(
        photoBitmap: Bitmap?,
        photoBitmaps: Bitmap?,
        keyName: String?,
        picture: Bitmap?,
        intro: String
    ): Bitmap? {
        // Must run before any layout value is read; recomputing from literals lets repeated calls
        // start from the same layout even though the previous call increased photoss.
        scale = 2f
        designWidth = 375 * scale
        designHeight = 668 * scale
        photoWidth = 150 * scale
        photoHeight = 116 * scale
        offsetX = 40 * scale
        offsetY = 88 * scale
        picWidth = 307 * scale
        picHeight = 442 * scale
        leftY = 578 * scale
        photoss = 310 * scale
        val width = designWidth
        val height = designHeight
        var rect = RectF()
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)

        val bitmap = Bitmap.createBitmap(width.toInt(), height.toInt(), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        rect.set(0F, 0F, width, height)
        paint.color = Color.parseColor("#FAF8F3")
        canvas.drawRect(rect, paint)

        // At scale 2 the picture slot is (80,176) to (694,1060); the whole picture is stretched
        // into it without keeping its aspect ratio.
        rect.set(offsetX, offsetY, offsetX+ picWidth, offsetY+ picHeight)
        if (picture == null){
            paint.color = Color.parseColor("#30FF0000")
            canvas.drawRect(rect, paint)
        }else{
            canvas.drawBitmap(
                picture, Rect(
                    0,
                    0,
                    picture.width,
                    picture.height
                ), rect, Paint(Paint.ANTI_ALIAS_FLAG)
            )
        }

        if (photoBitmap != null){
            // Top is photoHeight and bottom adds photoWidth, so at scale 2 the slot is (136,232)
            // to (436,532), a 300-pixel square.
            rect = RectF(offsetX+ 28 * scale, photoHeight, offsetX+ 28 * scale + photoWidth, photoWidth + photoHeight)
            canvas.drawBitmap(
                photoBitmap, Rect(
                    0,
                    0,
                    photoBitmap.width,
                    photoBitmap.height
                ), rect, Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = Color.parseColor("#FAF8F3") }
            )
        }

        val paint1 = textPaint

        val travaldesc = "邀请你加入Hertown"
        // Name and invitation text share one baseline at photoss - 35, which is 585 at scale 2;
        // the invitation starts right after the measured name width.
        if (keyName != null && !keyName.isBlank()) {
            val startTextWidth = 56

            paint1.color = Color.parseColor("#FFFFFF")
            paint1.setTextSize(14 * scale)
            paint1.setTypeface(Typeface.DEFAULT_BOLD)
            var rect1 = Rect()
            val length = codePointLength(keyName)
            paint1.getTextBounds(keyName, 0, keyName.length, rect1)
            val heightk: Int = rect1.height()
            val width1 = rect1.width() / length
            val startX: Float = offsetX + 28 * scale
            val startTextX: Float = startTextWidth * scale

            val rect2 = Rect()

            val textPaint1 = TextPaint(Paint.ANTI_ALIAS_FLAG)
            textPaint1.setColor(Color.parseColor("#99FFFFFF"))
            textPaint1.setTextSize(14 * scale)
            textPaint1.getTextBounds(" $travaldesc", 0, " $travaldesc".length, rect2)
            val descWidth: Float = rect2.width() + 25 * scale

            // Room for the name is picWidth minus the 112-pixel inset minus the invitation width
            // plus 50; e.g. a 200-pixel invitation leaves 614 - 112 - 250 = 252 pixels, and a
            // wider name is cut by ellipsizeText and gets "..." appended, then remeasured so the
            // invitation follows the shortened text.
            if (rect1.width() + descWidth > picWidth - startTextX) {
                val ellipsizeText = ellipsizeText(keyName, keyName.length, paint1, picWidth.toInt() - startTextX.toInt() - descWidth.toInt()) + "..."
                rect1.setEmpty()
                paint1.getTextBounds(ellipsizeText, 0, ellipsizeText.length, rect1)
                canvas.drawText(ellipsizeText, startX , photoss - 35, paint1)
                canvas.drawText(" $travaldesc", startX + rect1.width(), photoss - 35, textPaint1)

            } else {
                canvas.drawText(keyName, startX , photoss - 35, paint1)
                canvas.drawText(" $travaldesc", startX + rect1.width(), photoss - 35, textPaint1)
            }
            // Only place photoss changes after the reset, so the intro sits one name-height lower
            // when a name was drawn.
            photoss += heightk.toFloat()
        }

        //drawIntro
        if (!intro.isBlank()) {
            "drawIntro:$intro".logD()
            paint1.color = Color.parseColor("#FFFFFF")
            paint1.setTextSize(26 * scale)
            paint1.setTypeface(Typeface.DEFAULT_BOLD)
            var rect1 = Rect()
            val length = codePointLength(intro)
            paint1.getTextBounds(intro, 0, intro.length, rect1)
            val heightk: Int = rect1.height()
            val width1 = rect1.width() / length
            val startX: Float = offsetX + 28 * scale
            val startY = photoss + (16 * scale)
            // A multi-line intro draws only its first two lines, 32 pixels below photoss at scale
            // 2; the second baseline adds 4 pixels plus the height of the whole intro's bounds.
            if (intro.contains("\n") && intro.split("\n").size > 1) {
                val list = intro.split("\n")
                val roomStatement1 = list[0]
                val roomStatement2 = list[1]

                "1 $roomStatement1".logD()
                "2 $roomStatement2".logD()

                rect1.setEmpty()
                paint1.getTextBounds(roomStatement1, 0, roomStatement1.length, rect1)
                canvas.drawText(roomStatement1, startX, startY, paint1)
                rect1.setEmpty()
                val nextLine = startY + 2 * scale + heightk.toFloat()
                paint1.getTextBounds(roomStatement2, 0, roomStatement2.length, rect1)
                canvas.drawText(roomStatement2, startX, nextLine, paint1)
            } else {
                // A single-line intro wider than 502 pixels at scale 2 is split at endIndex, the
                // count of average-width characters that fit; e.g. bounds 780 pixels wide over 30
                // code points give 26 each, so endIndex is 502 / 26 = 19.
                if (rect1.width() > picWidth - 56 * scale) {
                    val endIndex = ((picWidth - 56 * scale) / width1).toInt()
                    val roomStatement1 = substringByCodePoints(endIndex, 0, intro)
                    rect1.setEmpty()
                    paint1.getTextBounds(roomStatement1, 0, roomStatement1.length, rect1)
                    canvas.drawText(roomStatement1, startX, startY, paint1)
                    rect1.setEmpty()
                    val nextLine = startY + 2 * scale + heightk.toFloat()
                    val roomStatement2 = substringByCodePoints(endIndex, 1, intro)
                    paint1.getTextBounds(roomStatement2, 0, roomStatement2.length, rect1)
                    canvas.drawText(roomStatement2, startX, nextLine, paint1)
                } else canvas.drawText(intro, startX, startY, paint1)
            }
        }

        if (photoBitmaps != null) {
            // The code image is stretched into a 168-pixel square at scale 2, left 750 - 168 - 128
            // = 454, top 812.
            val codeSize = 84f * scale
            val codeTop = 406 * scale

            val bitPaint = Paint(Paint.ANTI_ALIAS_FLAG)

            val rect1: Rect = Rect(0, 0, photoBitmaps.width, photoBitmaps.height)
            val startLeft: Float = designWidth - codeSize - 64 * scale
            val rect2 = RectF(startLeft, codeTop, startLeft + codeSize, codeSize + codeTop)
            bitPaint.color = Color.GRAY
            canvas.drawBitmap(photoBitmaps, rect1, rect2, bitPaint)
        }

        // x is 136 at scale 2, not 0, so drawCenteredText uses it as the left edge instead of
        // centering.
        drawCenteredText(canvas, "天南地北的姐妹在等你！", 442 * scale, Color.WHITE, 68 * scale)
        drawCenteredText(
            canvas, "扫描二维码下载Hertown", 466 * scale,
            Color.parseColor("#B3FFFFFF"), 68 * scale
        )


        // The bottom logo layout is inflated without a parent, rendered off screen, then scaled so
        // its width is picWidth / 1.58, about 389 pixels at scale 2, whatever its measured size.
        val contentView = View.inflate(AppContext.getContext(), R.layout.share_img_bottom_logo_desc, null)
        var decodeResource = measureViewToBitmap(contentView)

        val scaleny: Float = picWidth / 1.58f / decodeResource.width
        val matrix = Matrix()
        matrix.postScale(scaleny, scaleny)
        val bitPaint = Bitmap.createBitmap(decodeResource, 0, 0, decodeResource.width, decodeResource.height, matrix, false)
        if (!decodeResource.isRecycled) {
            decodeResource.recycle()
        }

        decodeResource = bitPaint

        val paint3 = Paint(Paint.ANTI_ALIAS_FLAG)
        var rect1: Rect = Rect(0, 0, decodeResource.width, decodeResource.height)

        // Centered on the poster width at leftY, 1156 at scale 2, over a rectangle of the
        // background color so transparent parts of the logo match the poster.
        val left: Float = (designWidth - decodeResource.width) / 2
        val rect2 = RectF(left, leftY, left + decodeResource.width, leftY + decodeResource.height)
        paint3.color = Color.parseColor("#FAF8F3")
        canvas.drawRect(rect2, paint3)
        canvas.drawBitmap(decodeResource, rect1, rect2, paint3)

        return bitmap
    }

    /**
     * The baseline is top plus the text's average character width, not its height; only x equal to
     * 0 centers the text on designWidth, any other x is the left edge.
     */
    fun drawCenteredText(canvas: Canvas, text: String, top: Float, color: Int, x: Float) {
        val paint1 = textPaint
        paint1.setColor(color)
        paint1.textSize = 14 * scale
        paint1.typeface = Typeface.DEFAULT
        var rect1: Rect = Rect()
        val length = text.length
        paint1.getTextBounds(text, 0, text.length, rect1)
        val start = top + (rect1.width() / length)
        var start1 = x
        if (x == 0f) {
            start1 = (designWidth - rect1.width()) / 2
        }
        canvas.drawText(text, start1, start, paint1)
    }

    companion object {
        /**
         * UNSPECIFIED on both axes lets the view take its own wanted size; layout must come before
         * draw or the view has no bounds to render into. The bitmap matches the measured size and
         * belongs to the caller.
         */
        fun measureViewToBitmap(contentView: View): Bitmap {
            contentView.measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )
            val measuredWidth = contentView.measuredWidth
            val measuredHeight = contentView.measuredHeight

            contentView.layout(0, 0, contentView.measuredWidth, contentView.measuredHeight)

            val bitmap = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)

            contentView.draw(canvas)
            canvas.save()
            return bitmap
        }

        /**
         * 在背景图上绘制图片、二维码和底部 logo
         *
         * @param photoBitmap
         * @param avatar
         * @param bgBitmap
         * @return
         */
        @JvmStatic
        fun createQrShareBitmap(
            photoBitmap: Bitmap?,
            avatar: Bitmap?,
            bgBitmap: Bitmap
        ): Bitmap? {
            // Output matches bgBitmap's size; the background goes in first so photo, avatar and
            // logo are painted over it.
            val rectBitmap = Bitmap.createBitmap(
                bgBitmap.width, bgBitmap.height, Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(rectBitmap)
            drawBackground(bgBitmap, canvas)

            var rect = Rect()
            var rect1 = RectF()
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)

            // Drawn at its own pixel size from the top-left corner, so any part beyond bgBitmap's
            // bounds is clipped.
            if (photoBitmap != null) {
                rect = Rect(0, 0, photoBitmap.width, photoBitmap.height)
                rect1 = RectF(0f, 0f, photoBitmap.width.toFloat(), photoBitmap.height.toFloat())
                paint.color = Color.parseColor("#FFFDF2")
                canvas.drawBitmap(photoBitmap, rect, rect1, paint)
            }

            if (avatar != null) {
                val paint1 = Paint(Paint.ANTI_ALIAS_FLAG)
                paint1.color = Color.WHITE

                // Scales the avatar to fit a 74dp box, keeping aspect ratio: if 74dp is 222
                // pixels, a 200 by 100 avatar scales by min(1.11, 2.22) to 222 by 111.
                val w = 74.dpToPx().toFloat()
                val scaleW: Float = w / avatar.width
                val scaleH: Float = w / avatar.height
                val scale = min(scaleW, scaleH)
                val bitmap = Bitmap.createScaledBitmap(
                    avatar, (avatar.width * scale).toInt(),
                    (avatar.height * scale).toInt(), true
                )

                val drawable: Drawable? =
                    ContextCompat.getDrawable(AppContext.getContext(), R.drawable.bg_12dp_corner_white_color)
                if (drawable != null) {
                    // An 80dp white card at (44,443)dp. The avatar below is centered in it, inset
                    // at least 3dp on every side.
                    drawable.setBounds(44.dpToPx(), 443.dpToPx(), 44.dpToPx() + 80.dpToPx(), 443.dpToPx() + 80.dpToPx())
                    drawable.draw(canvas)
                }

                rect1 = RectF(
                    47.dpToPx() + (74.dpToPx() - bitmap.width) / 2f,
                    446.dpToPx() + (74.dpToPx() - bitmap.height) / 2f,
                    47.dpToPx() + (74.dpToPx() + bitmap.width) / 2f,
                    446.dpToPx() + (74.dpToPx() + bitmap.height) / 2f
                )
                rect = Rect(0, 0, bitmap.width, bitmap.height)
                canvas.drawBitmap(bitmap, rect, rect1, paint1)
            }

            val height = bgBitmap.height

            val contentView = View.inflate(AppContext.getContext(), R.layout.share_img_bottom_logo_desc, null)
            val decodeResource = measureViewToBitmap(contentView)

            val paint3 = Paint(Paint.ANTI_ALIAS_FLAG)
            val rect2 = Rect(0, 0, decodeResource.width, decodeResource.height)

            // Centered on the screen width from display metrics, not bgBitmap's width; its bottom
            // edge sits 56dp above the bitmap's bottom.
            val left: Float =
                (AppContext.getContext().resources.displayMetrics.widthPixels - decodeResource.width) / 2f
            val bottom: Float = height.toFloat() - 56.dpToPx()
            val rectF1 = RectF(left, bottom - decodeResource.height, left + decodeResource.width, bottom)

            paint3.color = Color.parseColor("#FFFDF2")
            canvas.drawRect(rectF1, paint3)
            canvas.drawBitmap(decodeResource, rect2, rectF1, paint3)
            return rectBitmap
        }

        /**
         * 在图片右下角绘制带文字的 logo
         *
         * @param feedBitmap
         * @param logo
         * @return
         */
        @JvmStatic
        fun createFeedShareBitmap(
            feedBitmap: Bitmap,
            logo: String
        ): Bitmap? {
            // feedBitmap is only read; both logo bitmaps made here are recycled before returning.
            val rectBitmap = Bitmap.createBitmap(
                feedBitmap.width, feedBitmap.height,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(rectBitmap)

            drawBackground(feedBitmap, canvas)
            val height = feedBitmap.height
            val width = feedBitmap.width

            val contentView = View.inflate(
                AppContext.getContext(), R.layout.feed_photo_share_img_bottom_logo_desc, null
            )
            (contentView.findViewById<View>(R.id.desc) as TextView).text = logo
            val decodeResource = measureViewToBitmap(contentView)
            // Width-to-height ratio of the logo; keeping it while setting width to a quarter of
            // the image width means a 1080-pixel image gives 270 pixels, and a 300 by 100 logo
            // becomes 270 by 90, then sits 12dp from the right and bottom edges.
            val scale: Float = decodeResource.width.toFloat() / decodeResource.height.toFloat()

            val scaleW = width / 4
            val scaledResource = Bitmap.createScaledBitmap(
                decodeResource, scaleW, (scaleW / scale).toInt(),
                true
            )

            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            val rect = Rect(0, 0, scaledResource.width, scaledResource.height)
            val defaultWidth: Int = 12.dpToPx()
            val defaultHeight: Int = 12.dpToPx()

            val rectF: RectF
            rectF = RectF(
                (width - defaultWidth - scaledResource.width).toFloat(),
                (height - defaultHeight - scaledResource.height).toFloat(),
                (width - defaultWidth).toFloat(),
                (height - defaultHeight).toFloat()
            )
            paint.color = Color.WHITE
            canvas.drawBitmap(scaledResource, rect, rectF, paint)

            //回收对象
            if (!decodeResource.isRecycled) {
                decodeResource.recycle()
            }
            if (!scaledResource.isRecycled) {
                scaledResource.recycle()
            }
            return rectBitmap
        }

        /**
         * 在背景图上按偏移绘制图片和底部 logo
         *
         * @param bitmap
         * @param bgBitmap
         * @return
         */
        @JvmStatic
        fun createShareBitmapWithFrame(bitmap: Bitmap?, bgBitmap: Bitmap, isChange:Boolean, isCancel:Boolean): Bitmap? {
            val rectBitmap = Bitmap.createBitmap(
                bgBitmap.width,
                bgBitmap.height,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(rectBitmap)

            drawBackground(bgBitmap, canvas)

            var rect = Rect()
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)

            if (bitmap != null) {
                rect = Rect(0, 0, bitmap.width, bitmap.height)
                var offset = 0
                // Photo offset by flags: both true 36dp, only isCancel 74dp, only isChange 24dp,
                // neither 70dp; the photo keeps its pixel size and starts at x 0.
                offset = if (isChange && isCancel) {
                    36.dpToPx()
                } else if (!isChange && isCancel) {
                    74.dpToPx()
                } else if (isChange && !isCancel) {
                    24.dpToPx()
                } else {
                    70.dpToPx()
                }
                val rect0 = RectF(
                    0f, offset.toFloat(), bitmap.width.toFloat(),
                    (bitmap.height + offset).toFloat()
                )
                paint.setColor(Color.parseColor("#FAF8F3"))
                canvas.drawBitmap(bitmap, rect, rect0, paint)
            }

            val contentView = View.inflate(
                AppContext.getContext(), R.layout.share_img_bottom_logo_desc, null
            )
            val decodeResource = measureViewToBitmap(contentView)

            rect = Rect(0, 0, decodeResource.width, decodeResource.height)
            val rectF: RectF
            val paint3 = Paint(Paint.ANTI_ALIAS_FLAG)


            val left: Float =
                (AppContext.getContext().resources.displayMetrics.widthPixels - decodeResource.width) / 2f


            var top = 0
            var bottom = 0
            // Logo top counts up from 688dp when isCancel is set, else 667dp, minus its height and
            // a gap of 50, 87, 59 or 88dp in the same flag order; e.g. both flags give 688dp -
            // height - 50dp.
            top = if (isChange && isCancel) {
                688.dpToPx() - decodeResource.height - 50.dpToPx()
            } else if (!isChange && isCancel) {
                688.dpToPx() - decodeResource.height - 87.dpToPx()
            } else if (isChange) {
                667.dpToPx() - decodeResource.height - 59.dpToPx()
            } else {
                667.dpToPx() - decodeResource.height - 88.dpToPx()
            }

            val right: Float = left + decodeResource.width
            bottom = top + decodeResource.height
            rectF = RectF(left, top.toFloat(), right, bottom.toFloat())
            paint3.color = Color.parseColor("#FAF8F3")
            canvas.drawRect(rectF, paint3)
            canvas.drawBitmap(decodeResource, rect, rectF, paint3)

            return rectBitmap
        }

        /**
         * Fills the bitmap's area with #FFFDF2, then draws the bitmap at its own size at the
         * origin, so transparent source pixels show that fill.
         */
        fun drawBackground(bitmap: Bitmap, canvas: Canvas) {
            val setColor = Color.parseColor("#FFFDF2")
            val rect = RectF()
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            rect.set(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())
            paint.color = setColor
            canvas.drawRect(rect, paint)


            rect.set(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())
            canvas.drawBitmap(
                bitmap, Rect(
                    0,
                    0,
                    bitmap.width,
                    bitmap.height
                ), rect, Paint(Paint.ANTI_ALIAS_FLAG)
            )
        }

        /**
         * Drops one char per recursive call until the measured width is below maxWidth; endIndex
         * must not exceed str.length. E.g. widths 240, 200, 160 for six, five and four chars with
         * maxWidth 200 return the four-char prefix, since 200 is not below 200.
         */
        fun ellipsizeText(str: String, endIndex: Int, textPaint: TextPaint, maxWidth: Int): String {
            if (str.isBlank()) {
                return ""
            }

            val rect = Rect()

            val substring = str.substring(0, endIndex)
            textPaint.getTextBounds(substring, 0, substring.length, rect)

            if (rect.width() >= maxWidth) {
                return ellipsizeText(substring, substring.length - 1, textPaint, maxWidth)
            } else {
                return substring
            }
        }
    }
}
