/*
 * Exposes a view's progress as a Float property named progress, so generic property code can read
 * and write it.
 */
package progress;

import android.util.Property;

import com.mm.recorduisdk.widget.progress.CircleProgressView;

public final class CircleProgressProperty extends Property<CircleProgressView, Float> {

    public CircleProgressProperty() {
        super(Float.class, "progress");
    }

    @Override
    public Float get(CircleProgressView progressView) {
        // A null view reads as 0 rather than throwing.
        return progressView != null ? progressView.getProgress() : Float.valueOf(0.00F);
    }

    @Override
    public void set(CircleProgressView mCircleProgressView, Float progress) {
        // A null view or a null value is ignored, so nothing is written.
        if (mCircleProgressView != null && progress != null)
            CircleProgressView.applyProgress(mCircleProgressView, progress);
    }
}
