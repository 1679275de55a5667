// Plain stand-in for the game engine's render view (the engine is not in the project): a SurfaceView
// whose surface is released by a task posted to the main thread, which runs handlePosted.
package com.dorviria.xeengine.game;

import android.content.Context;
import android.view.SurfaceView;

public class XEGameView extends SurfaceView {
    public boolean released;

    public XEGameView(Context context) {
        super(context);
    }

    /** Releases the view's surface once; later calls do nothing. */
    public static void handlePosted(XEGameView view) {
        if (view.released) return;
        view.released = true;
        view.getHolder().getSurface().release();
    }
}
