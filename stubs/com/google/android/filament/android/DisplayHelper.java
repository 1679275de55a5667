/* Stand-in for the Filament renderer (no registry serves it): keeps the state the app sets and draws nothing. */
package com.google.android.filament.android;

import android.content.Context;
import android.view.Display;

import com.google.android.filament.Renderer;

/** Hands the display's refresh rate to the renderer. */
public class DisplayHelper {
    private Renderer renderer;
    private Display display;

    public DisplayHelper(Context context) { }

    public void attach(Renderer renderer, Display display) {
        this.renderer = renderer;
        this.display = display;
        if (renderer != null && display != null) {
            Renderer.DisplayInfo info = renderer.getDisplayInfo();
            info.refreshRate = getRefreshRate(display);
            renderer.setDisplayInfo(info);
        }
    }

    public void detach() {
        renderer = null;
        display = null;
    }

    public Display getDisplay() { return display; }

    public static float getRefreshRate(Display display) { return display.getRefreshRate(); }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }
}
