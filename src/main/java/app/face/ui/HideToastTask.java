/*
 * A delayed task that hides a permission toast view by setting it GONE, then reports the same
 * visibility change to VdsAgent.
 */
package app.face.ui;

import android.view.View;

import com.veldavan.face.ui.PermissionToastView;
import com.growingio.android.sdk.autoburry.VdsAgent;

public final class HideToastTask implements Runnable {
    public final PermissionToastView view;

    public HideToastTask(PermissionToastView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(view, View.GONE);
    }
}
