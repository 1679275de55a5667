// Stand-in for the maker's base UI library (lib.core.base; no registry serves it): the round-corner
// clip helper of its layouts, under the name they use. It hands on to the project's own
// app.anim.ViewClipHelper: the same mask path and paint, the shape (outline) path and paint, and the
// check whether the shape must be drawn (a SurfaceView child shows through it).
package lib.core.base.ui.clip.helper;

import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;
import android.view.ViewGroup;

import app.anim.ViewClipHelper;

public class RoundCornerClipHelper {
    /** Marks a view whose drawing the helper clips. */
    public interface DrawCallback {
    }

    private final ViewClipHelper helper = new ViewClipHelper();
    public final Path maskPath = helper.maskPath;
    public final Paint maskPaint = helper.maskPaint;
    public final Path shapePath = helper.outlinePath;
    public final Paint shapePaint = helper.outlinePaint;

    public static boolean shouldDrawShape(View view, boolean checkDeep) {
        return view instanceof ViewGroup && ViewClipHelper.containsSurfaceView((ViewGroup) view, checkDeep);
    }
}
