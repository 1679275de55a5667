/*
 * Global-layout listener that spots the soft keyboard from changes in the window's visible height.
 * While the MomentEdittextPannel is visible, it raises the input layout by the keyboard height and
 * the preview and tool layouts by half of it. It acts only when the visible height differs from
 * the height last recorded in LayoutWatcher, and it records the new height afterward.
 */
package app.params;

import android.graphics.Rect;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.mm.recorduisdk.widget.MomentEdittextPannel;

public final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final LayoutWatcher layoutHelper;

    public KeyboardLayoutListener(LayoutWatcher watcher) {
        this.layoutHelper = watcher;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        if (this.layoutHelper.contentView != null) {
            LayoutWatcher layoutWatcher = this.layoutHelper;
            // getClass() is called here only to force a null check on the watcher.
            layoutWatcher.getClass();
            Rect visibleFrame = new Rect();
            layoutWatcher.contentView.getWindowVisibleDisplayFrame(visibleFrame);
            int visibleHeight = visibleFrame.bottom - visibleFrame.top;
            // Passes with no height change return here. This is also what ends the extra layout
            // pass that requestLayout below triggers.
            if (visibleHeight == layoutWatcher.lastVisibleHeight) {
                return;
            }
            int quarterHeight = layoutWatcher.contentView.getRootView().getHeight() / 4;
            layoutWatcher.contentView.requestLayout();
            // The watcher's layoutListener must be a MomentEdittextPannel.KeyboardCallback; the
            // panel it holds is the one adjusted.
            MomentEdittextPannel pannel = ((MomentEdittextPannel.KeyboardCallback) layoutWatcher.layoutListener).pannel;
            if (pannel.getVisibility() == 0) {
                // The keyboard height is taken as Q() minus the visible height. For example, with
                // Q() at 2000 and a visible height of 1200, it gives 800: the input margin becomes
                // 800 and the preview and tool margins 400 (800 >> 1).
                int keyboardHeight = androidx.media.b.Q() - visibleHeight;
                // A gap no larger than N(100f) counts as a closed keyboard, and all three margins
                // go back to 0.
                if (keyboardHeight > androidx.media.b.N(100.0f)) {
                    ((ViewGroup.MarginLayoutParams) pannel.inputLayout.getLayoutParams()).bottomMargin = keyboardHeight;
                    ViewGroup.MarginLayoutParams previewParams = (ViewGroup.MarginLayoutParams) pannel.previewLayout.getLayoutParams();
                    previewParams.bottomMargin = keyboardHeight >> 1;
                    ((ViewGroup.MarginLayoutParams) pannel.toolLayout.getLayoutParams()).bottomMargin = previewParams.bottomMargin;
                    pannel.requestLayout();
                } else {
                    ViewGroup.MarginLayoutParams inputParams = (ViewGroup.MarginLayoutParams) pannel.inputLayout.getLayoutParams();
                    ViewGroup.MarginLayoutParams previewParams = (ViewGroup.MarginLayoutParams) pannel.previewLayout.getLayoutParams();
                    ((ViewGroup.MarginLayoutParams) pannel.toolLayout.getLayoutParams()).bottomMargin = 0;
                    previewParams.bottomMargin = 0;
                    inputParams.bottomMargin = 0;
                    pannel.requestLayout();
                }
            }
            // The height is recorded even when the panel is hidden. A panel shown later therefore
            // waits for the next height change before its margins adjust.
            layoutWatcher.lastVisibleHeight = visibleHeight;
        }
    }
}
