/*
 * Clips a view's drawing to a path by drawing the content into an offscreen layer and then erasing
 * what lies outside the path. setClipPath must be called first to fill the mask and outline paths;
 * drawWithClip then uses them on each draw, optionally clearing the path's area on the canvas
 * beneath the layer. containsSurfaceView is a separate check on a view tree.
 */
package app.anim;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

public final class ViewClipHelper {

    public final Path maskPath = new Path();
    public final Path outlinePath = new Path();
    public final Paint maskPaint = new Paint(1);
    public final Paint outlinePaint;

    public interface ContentDrawer {
        void draw(Canvas canvas);
    }

    public ViewClipHelper() {
        Paint mp = maskPaint;
        mp.setStyle(Paint.Style.FILL_AND_STROKE);
        // From API 28 the mask is drawn with CLEAR over an inverse-filled path, erasing outside
        // it; earlier versions draw the plain path with DST_IN, keeping the layer only where the
        // path covers. Both leave content inside the path.
        if (Build.VERSION.SDK_INT >= 28) {
            mp.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        } else {
            mp.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        }

        outlinePaint = new Paint(1);
        Paint op = outlinePaint;
        op.setStyle(Paint.Style.FILL_AND_STROKE);
        op.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    public static boolean containsSurfaceView(ViewGroup viewGroup, boolean checkDeep) {
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (viewGroup.getChildAt(i) instanceof SurfaceView) {
                return true;
            }
        }
        // Recursion only follows a lone child and passes false, so the search reaches
        // grandchildren at most.
        if (childCount == 1 && checkDeep) {
            View child = viewGroup.getChildAt(0);
            if (child instanceof ViewGroup) {
                return containsSurfaceView((ViewGroup) child, false);
            }
        }
        return false;
    }

    public final void drawWithClip(Canvas canvas, ContentDrawer content, boolean drawOutline) {
        if (drawOutline) {
            canvas.drawPath(outlinePath, outlinePaint);
        }
        // The separate layer confines the mask's CLEAR or DST_IN to the content just drawn;
        // restoreToCount then composites the clipped result onto the canvas.
        int save = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), null, 31);
        if (content != null) {
            content.draw(canvas);
        }
        canvas.drawPath(maskPath, maskPaint);
        canvas.restoreToCount(save);
    }

    public final void setClipPath(Path path) {
        maskPath.set(path);
        // The inverse fill type pairs with the CLEAR mask used from API 28.
        if (Build.VERSION.SDK_INT >= 28) {
            maskPath.setFillType(Path.FillType.INVERSE_EVEN_ODD);
        }
        outlinePath.set(path);
    }
}
