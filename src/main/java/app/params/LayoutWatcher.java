/*
 * Holds the activity's first content child and attaches a KeyboardLayoutListener to it. That
 * listener reads contentView and layoutListener from here and keeps lastVisibleHeight current.
 */
package app.params;

import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

public final class LayoutWatcher {
    public View contentView;
    /**
     * Must hold a MomentEdittextPannel.KeyboardCallback before the first layout pass.
     * lastVisibleHeight starts at 0, so the first pass already counts as a change.
     */
    public LayoutCallback layoutListener;
    public int lastVisibleHeight;

    public LayoutWatcher(FragmentActivity activity) {
        View childAt = ((FrameLayout) activity.findViewById(android.R.id.content)).getChildAt(0);
        this.contentView = childAt;
        // With no child or no observer, nothing is attached, and the listener's own contentView
        // check never runs.
        if (childAt == null || childAt.getViewTreeObserver() == null) {
            return;
        }
        this.contentView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this));
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.contentView.getLayoutParams();
    }

    public interface LayoutCallback {
    }
}
