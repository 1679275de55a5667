/*
 * Reads a text appearance style into fields once, then turns its font settings into a Typeface and
 * applies typeface, size, letter spacing, color and shadow to a TextPaint. The typeface comes from
 * a font resource through FontLoader when one loads, else from the family name, else from the
 * typeface index combined with the style. fontResolved marks loading as finished, so loadTypeface
 * then returns the cached typeface. applyFontAsync puts a fallback on the paint at once and,
 * through TextAppearanceFontCallback, applies the loaded font when fetchFontAsync reports it.
 */
package app.font;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.TypedValue;

import com.google.android.material.R;

import app.dispatch2.FontLoader;


public final class TextAppearance {
    public final ColorStateList textColor;
    public final ColorStateList shadowColor;
    /**
     * Not final, unlike the other attributes, so callers can change the size that applyFontToPaint
     * sets.
     */
    public float textSize;
    public final int   textStyle;
    public final float shadowDx, shadowDy, shadowRadius;
    public final int   fontFamilyResId;
    public final String fontFamilyName;

    public final boolean hasLetterSpacing;
    public final float letterSpacing;

    public final int   typefaceIndex;  // sans:1 serif:2 mono:3
    public Typeface typeface;
    /**
     * Set once a synchronous or asynchronous load has finished, whether it worked or not. After
     * that, loadTypeface and fetchFontAsync reuse the current typeface.
     */
    public boolean fontResolved;

    public TextAppearance(Context ctx, int id) {
        fontResolved = false;
        TypedArray arr = ctx.obtainStyledAttributes(id, R.styleable.TextAppearance);

        textSize = arr.getDimension(R.styleable.TextAppearance_android_textSize, 0.0f);
        textColor = AppearanceResources.resolveColorStateList(ctx, arr, R.styleable.TextAppearance_android_textColor);
        AppearanceResources.resolveColorStateList(ctx, arr, R.styleable.TextAppearance_android_textColorHint);
        AppearanceResources.resolveColorStateList(ctx, arr, R.styleable.TextAppearance_android_textColorLink);
        textStyle = arr.getInt(R.styleable.TextAppearance_android_textStyle, Typeface.NORMAL);
        // A missing attribute defaults to 1, which resolveTypeface maps to sans serif.
        typefaceIndex = arr.getInt(R.styleable.TextAppearance_android_typeface, 1);
        // The app-namespace fontFamily wins over the android one when both are set.
        final int fontFamilyId = arr.hasValue(R.styleable.TextAppearance_fontFamily)
                                    ? R.styleable.TextAppearance_fontFamily
                                    : R.styleable.TextAppearance_android_fontFamily;

        fontFamilyResId = arr.getResourceId(fontFamilyId, 0);
        // get the String value instead and later load the font family
        fontFamilyName = arr.getString(fontFamilyId);
        arr.getBoolean(R.styleable.TextAppearance_textAllCaps, false);

        shadowColor = AppearanceResources.resolveColorStateList(ctx, arr, R.styleable.TextAppearance_android_shadowColor);
        shadowDx = arr.getFloat(R.styleable.TextAppearance_android_shadowDx, 0.0f);
        shadowDy = arr.getFloat(R.styleable.TextAppearance_android_shadowDy, 0.0f);
        shadowRadius = arr.getFloat(R.styleable.TextAppearance_android_shadowRadius, 0.0f);
        // The first array is recycled before the letter-spacing attributes are read from a second
        // one.
        arr.recycle();

        TypedArray a = ctx.obtainStyledAttributes(id, R.styleable.MaterialTextAppearance);
        hasLetterSpacing = a.hasValue(R.styleable.MaterialTextAppearance_android_letterSpacing);
        letterSpacing = a.getFloat(R.styleable.MaterialTextAppearance_android_letterSpacing, 0.0f);
        a.recycle();
    }

    /**
     * Keeps a typeface that is already set. Otherwise it tries the family name, then the index.
     * For example, index 2 with textStyle BOLD gives Typeface.create(SERIF, BOLD).
     */
    public void resolveTypeface() {
        if (typeface == null && fontFamilyName != null)
            typeface = Typeface.create(fontFamilyName, textStyle);

        if (typeface != null)
            return;

        switch (typefaceIndex) {
        case 1:  typeface = Typeface.SANS_SERIF; break;
        case 2:  typeface = Typeface.SERIF;      break;
        case 3:  typeface = Typeface.MONOSPACE;  break;
        default: typeface = Typeface.DEFAULT;
        }
        typeface = Typeface.create(typeface, textStyle);
    }

    public Typeface loadTypeface(Context ctx) {
        // Once resolved, the cached typeface is returned without loading again.
        if (fontResolved) return typeface;

        if (!ctx.isRestricted()) {
            try {
                // A null result here clears any earlier typeface, so resolveTypeface below
                // rebuilds it from the name or the index.
                typeface = FontLoader.loadTypefaceSync(fontFamilyResId, ctx);
                if (typeface != null) {
                    typeface = Typeface.create(typeface, textStyle);
                }
            } catch (Exception e) {
                // fall back to the typeface resolved below
            }
        } // else restricted context cannot be used for fonts
        // Runs after a failed or skipped load as well, so the method never returns null.
        resolveTypeface();

        fontResolved = true;
        return typeface;
    }

    public void fetchFontAsync(Context ctx, com.google.android.material.resources.TextAppearanceFontCallback callback) {
        // A font that hasSontResource finds is loaded at once. Otherwise only the fallback
        // typeface is prepared.
        if (hasFontResource(ctx)) {
            loadTypeface(ctx);
        } else {
            resolveTypeface();
        }
        // without a font resource there is nothing left to load
        if (fontFamilyResId == 0) {
            fontResolved = true;
        }
        // fontResolved is still false here only when a font resource id exists, the synchronous
        // check found no typeface and no earlier load has finished. Every other case reports the
        // current typeface right away, with preload true.
        if (fontResolved) {
            callback.onFontRetrieved(typeface, true);
            return;
        }
        try {
            FontLoader.FontRequestCallback fontCallback = new FontLoader.FontRequestCallback() {
                @Override
                public void onFailed(int reason) {
                    fontResolved = true;
                    callback.onFontRetrievalFailed(reason);
                }
                @Override
                public void onFontLoaded(Typeface typeface_) {
                    // The loaded font gets the configured style before it is cached and passed on
                    // with preload false.
                    typeface = Typeface.create(typeface_, textStyle);
                    fontResolved = true;
                    callback.onFontRetrieved(typeface, false);
                }
            };
            // A restricted context cannot load fonts, so the callback is told of failure with
            // reason -4 and no request is made.
            if (ctx.isRestricted()) {
                fontCallback.postFailure(-4);
            } else {
                FontLoader.requestFont(ctx, fontFamilyResId, new TypedValue(), 0, fontCallback, false, false);
            }
        } catch (Resources.NotFoundException e) {
            // A missing resource reports reason 1 and any other exception reports -3. Both mark
            // loading as finished, so later calls return the fallback at once.
            fontResolved = true;
            callback.onFontRetrievalFailed(1);
        } catch (Exception e) {
            fontResolved = true;
            callback.onFontRetrievalFailed(-3);
        }
    }

    public boolean hasFontResource(Context ctx) {
        Typeface typeface_ = null;
        if (fontFamilyResId != 0) {
            if (!ctx.isRestricted()) {
                // No callback is given, so this only reports whether FontLoader can return a
                // typeface right away.
                typeface_ = FontLoader.requestFont(ctx, fontFamilyResId, new TypedValue(), 0, null, false, true);
            } else {
                // restricted context cannot be used for fonts
            }
        }
        return typeface_ != null;
    }

    /**
     * The font is applied first, then color and shadow are set for the paint's current drawable
     * state.
     */
    public void updateDrawState(Context ctx, TextPaint p, com.google.android.material.resources.TextAppearanceFontCallback cb) {
        applyFontAsync(ctx, p, cb);
        // A null color list paints black. Otherwise the paint gets the color for its drawable
        // state, or the list's default color when that state has none.
        int textColor = this.textColor != null ? this.textColor.getColorForState(p.drawableState, this.textColor.getDefaultColor()) : Color.BLACK;
        p.setColor(textColor);
        // A null shadow list gives a transparent shadow, which still sets the radius and offsets.
        int shadowColor = this.shadowColor != null ? this.shadowColor.getColorForState(p.drawableState, this.shadowColor.getDefaultColor()) : Color.TRANSPARENT;
        p.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
    }

    public void applyFontAsync(Context ctx, TextPaint p, com.google.android.material.resources.TextAppearanceFontCallback cb) {
        // A font available at once goes straight onto the paint. Otherwise the paint gets the
        // fallback and is updated when the font arrives.
        if (hasFontResource(ctx)) {
            final Typeface font_ = loadTypeface(ctx);
            applyFontToPaint(p, font_);
        } else {
            resolveTypeface();
            applyFontToPaint(p, typeface);
            // apply the fallback now and the loaded font once it arrives
            fetchFontAsync(ctx, new TextAppearanceFontCallback(this, p, cb));
        }
    }

    public void applyFontToPaint(TextPaint p, Typeface font_) {
        p.setTypeface(font_);
        // styles the typeface itself lacks are faked on the paint
        final int fakeStyle = textStyle & ~font_.getStyle();
        p.setFakeBoldText((fakeStyle & Typeface.BOLD) != 0);

        // A fake italic is drawn by skewing glyphs by -0.25.
        p.setTextSkewX((fakeStyle & Typeface.ITALIC) != 0 ? -0.25f : 0.0f);
        p.setTextSize(textSize);

        // Letter spacing is set only when the style defines it, so otherwise the paint keeps its
        // current spacing.
        if (hasLetterSpacing) {
            p.setLetterSpacing(letterSpacing);
        }
    }

}
