// Thin hand-on to androidx ResourcesCompat's font loading, under the name the text-appearance
// files use for it: a sync load, a request that answers through a callback (or, cached-only,
// gives back a font already loaded), and the callback with the files' method names.
package app.dispatch2;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;

import androidx.core.content.res.ResourcesCompat;

public final class FontLoader {
    private FontLoader() {
    }

    public static Typeface loadTypefaceSync(int id, Context ctx) {
        return ResourcesCompat.getFont(ctx, id);
    }

    public static Typeface requestFont(Context ctx, int id, TypedValue value, int style,
                                       FontRequestCallback callback, boolean fromInflater, boolean cachedOnly) {
        if (cachedOnly) {
            return ResourcesCompat.getCachedFont(ctx, id);
        }
        return ResourcesCompat.getFont(ctx, id, value, style, callback);
    }

    public abstract static class FontRequestCallback extends ResourcesCompat.FontCallback {
        public abstract void onFontLoaded(Typeface typeface);

        public abstract void onFailed(int reason);

        @Override
        public void onFontRetrieved(Typeface typeface) {
            onFontLoaded(typeface);
        }

        @Override
        public void onFontRetrievalFailed(int reason) {
            onFailed(reason);
        }

        public final void postFailure(int reason) {
            callbackFailAsync(reason, null);
        }
    }
}
