/*
 * Wraps a font callback so that a retrieved typeface is applied to one paint through its
 * TextAppearance before the wrapped callback hears of it. A failure is only passed on, which
 * leaves the fallback typeface already on the paint.
 */
package app.font;

import android.graphics.Typeface;
import android.text.TextPaint;


public final class TextAppearanceFontCallback extends com.google.android.material.resources.TextAppearanceFontCallback {
    public final TextAppearance appearance;
    public final TextPaint      paint;
    public final com.google.android.material.resources.TextAppearanceFontCallback callback;

    public TextAppearanceFontCallback(TextAppearance textAppearance, TextPaint textPaint, com.google.android.material.resources.TextAppearanceFontCallback callback) {
        super();
        appearance = textAppearance;
        paint = textPaint;
        this.callback = callback;
    }

    @Override
    public void onFontRetrieved(Typeface typeface, boolean previous) {
        // Applying before forwarding lets the wrapped callback see the paint already updated, for
        // example to redraw it.
        appearance.applyFontToPaint(paint, typeface);
        callback.onFontRetrieved(typeface, previous);
    }

    @Override
    public void onFontRetrievalFailed(int reason) {
        callback.onFontRetrievalFailed(reason);
    }
}
