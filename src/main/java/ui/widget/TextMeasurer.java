/*
 * Caches the width of a string measured with an anti-aliased TextPaint and measures again only
 * when the dirty flag is set. Setting a new text appearance, or a font finishing or failing to
 * load, sets dirty and tells the callback so its owner can measure and draw again. The callback is
 * held weakly, so every use checks that it still exists.
 */
package ui.widget;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;

import java.lang.ref.WeakReference;

/**
 * 管理text的测量
 *
 */

public final class TextMeasurer {

    public interface Callback {

        void onMeasureInvalid();

        int[] getState();

        boolean onStateChange(int[] state);
    }

    private final class FontCallback extends com.google.android.material.resources.TextAppearanceFontCallback {//字体加载结果回调

        FontCallback() {
            super();
        }

        @Override
        public final void onFontRetrievalFailed(int reason) {
            // A failed load also invalidates, since the paint may now use a fallback typeface.
            dirty = true;
            Callback callback = listener.get();//获取回调

            if (callback != null) {
                callback.onMeasureInvalid();
            }
        }

        @Override
        public final void onFontRetrieved(Typeface typeface, boolean fakeBold) {
            // A fakeBold result keeps the cached width and sends no notice.
            if (fakeBold) {
                return;
            }
            dirty = true;
            Callback callback = listener.get();

            if (callback != null) {
                callback.onMeasureInvalid();
            }
        }
    }

    public final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    public final FontCallback fontCallback = new FontCallback();

    public com.google.android.material.resources.TextAppearance font;

    public float cachedWidth;

    public boolean dirty = true;//涉及图形样式的“脏”属性

    /**
     * get() returns null once the owner is collected, which is why each use is null checked.
     */
    public WeakReference<Callback> listener = new WeakReference<>(null);

    public TextMeasurer(Callback callback) {//传入回调。
        listener = new WeakReference<>(callback);
    }

    public final float measureWidth(String text) {//返回text的宽度，dirty时测量
        if (!dirty) {
            // The cached width is returned whatever text is passed, so a caller that changes the
            // text must set dirty first.
            return cachedWidth;
        }
        // Null text measures as 0 and is cached like any other width.
        float length = cachedWidth = text == null ? 0.0F : paint.measureText((CharSequence) text, 0, text.length());
        dirty = false;
        return length;
    }

    public final void setFont(com.google.android.material.resources.TextAppearance font, Context context) {//设置测量text的文字外观。
        // Compared by reference, so passing the current appearance again does nothing.
        if (this.font != font) {
            this.font = font;

            if (font != null) {
                font.updateMeasureState(context, paint, fontCallback);
                Callback callback = listener.get();
                if (callback != null) {
                    // The callback's state is applied between the measure and draw updates so the
                    // draw state can use it.
                    paint.drawableState = callback.getState();
                }
                font.updateDrawState(context, paint, fontCallback);
                dirty = true;
            }
            // Runs for a null appearance too, which notifies without changing the paint or setting
            // dirty.
            Callback callback = listener.get();
            if (callback != null) {
                callback.onMeasureInvalid();
                callback.onStateChange(callback.getState());
            }
        }
    }
}
