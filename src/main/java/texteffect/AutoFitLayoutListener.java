/*
 * Global layout listener that copies the text view's line count into helper.textLine after each
 * layout. A count of 0 is skipped, so the helper keeps its last known value, which
 * AutoFitTextWatcher reads when deciding to grow or reject text.
 */
package texteffect;

import android.view.ViewTreeObserver;
import android.widget.TextView;

public final class AutoFitLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final FixedLineTextHelper helper;
    public final TextView textView;

    public AutoFitLayoutListener(FixedLineTextHelper helper, TextView textView) {
        this.helper = helper;
        this.textView = textView;
    }

    @Override
    public final void onGlobalLayout() {
        int getLineCount = this.textView.getLineCount();
        if (getLineCount > 0) {
            helper.textLine = getLineCount;
        }
    }

}
