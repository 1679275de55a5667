/*
 * Attaches and detaches the shared FloatWindow layout when AppStateMonitor calls its listeners;
 * FloatMonkDialogs registers one instance of it.
 */
package app.dalbefen;

import android.view.WindowManager;

import com.talvetra.autotracker.android.sdk.floatwindow.view.FloatLayout;

import app.floatwindow.AppStateMonitor;
import app.floatwindow.FloatWindow;
import app.floatwindow.FloatWindowController;

public final class FloatWindowListener implements AppStateMonitor.Listener {
    @Override
    public void onReady() {
    }

    @Override
    public void addFloatView() {
        // Both view methods need a controller host, a layout and a window manager, and otherwise
        // return without effect.
        if (FloatWindowController.Holder.instance.host == null) {
            return;
        }
        FloatLayout layout = FloatWindow.layout;
        if (layout == null)
            return;
        WindowManager windowManager = FloatWindow.windowManager;
        if (windowManager == null)
            return;
        // isShowing keeps the layout from being added twice, which WindowManager rejects with an
        // exception; it is set true even when the view was already attached.
        if (!FloatWindow.isShowing) {
            windowManager.addView(layout, FloatWindow.layoutParams);
        }
        FloatWindow.isShowing = true;
    }

    @Override
    public void removeFloatView() {
        if (FloatWindowController.Holder.instance.host == null) {
            return;
        }
        FloatLayout layout = FloatWindow.layout;
        if (layout == null)
            return;
        WindowManager windowManager = FloatWindow.windowManager;
        if (windowManager == null)
            return;
        // Removal is synchronous and happens only while isShowing, so a view that was never added
        // is not removed.
        if (FloatWindow.isShowing) {
            windowManager.removeViewImmediate(layout);
        }
        FloatWindow.isShowing = false;
    }
}
