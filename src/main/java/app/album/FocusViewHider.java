/*
 * Runnable that sets the focus view to GONE, freeing its layout space, then passes the new
 * visibility to VdsAgent. It has the same effect as FocusViewHideTask.
 */
package app.album;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.mm.recorduisdk.widget.FocusView;

/* focus */
// 隐藏
public final class FocusViewHider implements Runnable {
    public final FocusView focusView;

    public FocusViewHider(FocusView focusView) {
        this.focusView = focusView;
    }

    @Override
    public final void run() {
        focusView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(focusView, View.GONE);
    }
}
