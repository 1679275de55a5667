/*
 * Forwards a retrieved typeface to a TypefaceListener. On failure it forwards the fallback
 * typeface given at construction, so the listener always gets a font. Setting dismissed stops both
 * forwards.
 */
package app.font;

import android.graphics.Typeface;

import com.google.android.material.resources.TextAppearanceFontCallback;

public final class FontLoadCallback extends TextAppearanceFontCallback {
    public final Typeface typeface;
    public final TypefaceListener callback;

    /**
     * Once this is true, later font results are dropped instead of reaching the listener.
     */
    public boolean dismissed;

    public FontLoadCallback(TypefaceListener callback, Typeface typeface) {
        super();
        this.typeface = typeface;
        this.callback = callback;
    }

    @Override
    public void onFontRetrieved(Typeface typeface, boolean preload) {
        if (!dismissed)
            callback.onFontLoaded(typeface);
    }

    // 失败时用默认字体
    @Override
    public void onFontRetrievalFailed(int reason) {
        if (!dismissed)
            callback.onFontLoaded(typeface);
    }

    public interface TypefaceListener {
        void onFontLoaded(Typeface typeface);
    }
}
