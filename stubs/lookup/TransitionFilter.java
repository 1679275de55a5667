// Stand-in for the lookup-table transition filter of the media SDK (which neither the project nor a
// registry holds): it keeps the lookup image and how far the transition to it has gone (0 to 1); it does
// not draw.
package lookup;

import android.graphics.Bitmap;

import project.android.imageprocessing.filter.BasicFilter;

public class TransitionFilter extends BasicFilter {
    public float transitionProgress;
    public Bitmap lookupBitmap;

    public void setLookupBitmap(Bitmap bitmap) {
        lookupBitmap = bitmap;
        markAsDirty();
    }
}
