package roundcorner;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.view.View;

/**
 * Rounded-corner drawing helper shared by the RoundCorner views: the view hands its default drawing
 * over as a DrawCallback, and the helper limits it to the clip path. With clipping it uses
 * Canvas.clipPath (hard edges); without it the drawing goes into a layer whose outside of the path
 * is cleared with an anti-aliased paint (smooth edges).
 */
public class ApiService {

    public interface DrawCallback {
        void onDraw(Canvas canvas);
    }

    public final Path clipPath = new Path();
    public final Path outsidePath = new Path();
    public final Paint clearPaint;

    public ApiService() {
        clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    /**
     * Canvas.clipPath works on hardware-accelerated canvases from API 18; before that only a
     * software layer can clip, so there the masked layer is used instead.
     */
    public static boolean canClip(View view, boolean preferClip) {
        if (!preferClip) {
            return false;
        }
        return Build.VERSION.SDK_INT >= 18 || !view.isHardwareAccelerated();
    }

    public void setClipPath(Path path) {
        clipPath.set(path);
        outsidePath.set(path);
        outsidePath.setFillType(Path.FillType.INVERSE_EVEN_ODD);
    }

    /**
     * An empty path (before the first size change) draws without any clipping.
     */
    public void drawClipped(Canvas canvas, DrawCallback callback, boolean useClip) {
        if (callback == null) {
            return;
        }
        if (clipPath.isEmpty()) {
            callback.onDraw(canvas);
            return;
        }
        if (useClip) {
            int save = canvas.save();
            canvas.clipPath(clipPath);
            callback.onDraw(canvas);
            canvas.restoreToCount(save);
        } else {
            int save = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), null);
            callback.onDraw(canvas);
            canvas.drawPath(outsidePath, clearPaint);
            canvas.restoreToCount(save);
        }
    }
}
