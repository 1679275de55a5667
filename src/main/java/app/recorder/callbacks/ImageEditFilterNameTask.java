package app.recorder.callbacks;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.mm.recorduisdk.recorder.view.ImageEditFragment;

/** Shows the name of the filter just chosen over the image; the fragment's hideFilterNameTask hides it again. */
public final class ImageEditFilterNameTask implements Runnable {
    public final ImageEditFragment fragment;

    public ImageEditFilterNameTask(ImageEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        View nameView = fragment.filterNameView;
        if (nameView != null) {
            nameView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(nameView, View.VISIBLE);
        }
    }
}
