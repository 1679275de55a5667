/*
 * Passes the paint panel's bitmaps to ImageEditFragment.applyPaintBitmaps. Change and preview
 * updates send null as the first bitmap and the drawn bitmap as the second, while a save passes
 * both and then calls switchPanel(0, true) on the fragment.
 */
package app.recorder.callbacks;

import android.graphics.Bitmap;

import com.mm.recorduisdk.recorder.view.ImageEditFragment;
import com.mm.recorduisdk.widget.paint.PaintPanelView;

public final class ImageEditPaintCallback implements PaintPanelView.PaintCallback {
    public final ImageEditFragment fragment;
    
    public ImageEditPaintCallback(ImageEditFragment f) { this.fragment = f; }
    
    @Override
    public void onPaintChanged(Bitmap b) {
        ImageEditFragment.applyPaintBitmaps(fragment, (Bitmap)null, b);
    }
    
    @Override
    public void onPaintPreview(Bitmap b) {
        ImageEditFragment.applyPaintBitmaps(fragment, (Bitmap)null, b);
    }
    
    @Override
    public void onPaintSaved(Bitmap b1, Bitmap b2) {
        ImageEditFragment.applyPaintBitmaps(fragment, b1, b2);
        fragment.switchPanel(0, true);
    }
}
