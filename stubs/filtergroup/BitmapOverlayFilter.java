// Stand-in for the bitmap overlay group of the media SDK (which neither the project nor a registry
// holds): it keeps the bitmaps laid over the frame and the blend effect that mixes them in. It does
// not draw.
package filtergroup;

import android.graphics.Bitmap;

import java.util.ArrayList;

import project.android.imageprocessing.filter.GroupFilter;
import project.android.imageprocessing.filter.effect.BlendModeFilter;

public class BitmapOverlayFilter extends GroupFilter {
    public final BlendModeFilter effect = new BlendModeFilter();
    public final ArrayList<Bitmap> bitmaps = new ArrayList<>();

    public BitmapOverlayFilter() {
        registerFilter(effect);
        registerInitialFilter(effect);
        registerTerminalFilter(effect);
    }

    public void addFilter(Bitmap bitmap) {
        if (bitmap != null && !bitmaps.contains(bitmap)) {
            bitmaps.add(bitmap);
        }
    }
}
