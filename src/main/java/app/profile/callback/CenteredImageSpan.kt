/*
 * Overrides only draw, leaving line sizing to ImageSpan, and shifts the canvas so the drawable's
 * middle meets the middle of the font's ascent-to-descent band.
 */
package app.profile.callback

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

// Draws the drawable vertically centred on the text line.
class CenteredImageSpan(d: Drawable) : ImageSpan(d) {
    override fun draw(
        canvas: Canvas, text: CharSequence?, start: Int, end: Int,
        x: Float, top: Int, y: Int, bottom: Int, paint: Paint
    ) {
        val d = drawable
        val fm = paint.fontMetricsInt
        // Example: with y 100, ascent -40 and descent 10, the band middle is 170/2 = 85; a bounds
        // bottom of 30 gives transY 70, assuming the bounds top is 0.
        val transY = (y + fm.descent + y + fm.ascent) / 2 - d.bounds.bottom / 2
        canvas.save()
        canvas.translate(x, transY.toFloat())
        d.draw(canvas)
        canvas.restore()
    }
}
