/*
 * Paint panel callback that pushes painted bitmaps into the edit preview and filter chain, and
 * keeps bit 0x10 of the edit state's flags in step with whether paint is present. Every event goes
 * through refreshPreview, which updates the image view and rebuilds the presenter's filter chain.
 */
package app.recorder.callbacks;

import android.graphics.Bitmap;

import app.host.MomoEditProcess;
import app.recorder2.EditPresenter;
import com.mm.recorduisdk.recorder.view.VideoEditFragment;
import com.mm.recorduisdk.widget.paint.PaintPanelView;

public final class VideoEditPaintCallback implements PaintPanelView.PaintCallback {

    public final VideoEditFragment fragment;

    public VideoEditPaintCallback(VideoEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPaintChanged(Bitmap bitmap) {
        // Passing no output clears the image view, and the filter chain is then rebuilt with this
        // bitmap as the render.
        refreshPreview(null, bitmap);
        VideoEditFragment fragment = this.fragment;
        VideoEditFragment.EditState state = fragment.editState;
        PaintPanelView paintPanelView = fragment.paintState;

        // An active panel sets 0x10. Otherwise the mask 0x1101 clears 0x10, along with every bit
        // outside 0x1101.
        if (paintPanelView.isActive()) {
            state.flags |= 0x10;
        } else {
            state.flags &= 0x1101;
        }
    }

    @Override
    public void onPaintPreview(Bitmap output) {
        refreshPreview(null, output);
    }

    @Override
    public void onPaintSaved(Bitmap current, Bitmap preview) {
        refreshPreview(current, preview);
        VideoEditFragment fragment = this.fragment;
        fragment.refreshState();

        VideoEditFragment.EditState state = fragment.editState;
        // Bit 0x10 stays set if either bitmap is non-null. Only when both are null is it cleared.
        boolean shouldSet = !(current == null && preview == null);
        if (shouldSet) {
            state.flags |= 0x10;
        } else {
            state.flags &= 0x1101;
        }
    }

    public void refreshPreview(Bitmap output, Bitmap render) {
        VideoEditFragment fragment = this.fragment;

        // A recycled output leaves the image view untouched, and a null output clears it.
        if (output == null || !output.isRecycled()) {
            Bitmap copy = output != null ? Bitmap.createBitmap(output) : null;
            fragment.imageView.setImageBitmap(copy);
        }

        EditPresenter presenter = fragment.editPresenter;
        // Without a presenter, only the image view changes.
        if (presenter != null) {
            MomoEditProcess processor = presenter.processor;
            processor.buildFilterChain(output, render, processor.stickerFilter);
        }
    }
}
