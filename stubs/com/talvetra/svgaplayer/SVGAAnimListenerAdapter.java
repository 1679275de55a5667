// Stand-in for the SVGA animation player's listener adapter (a renderer that no registry serves):
// every callback does nothing unless a subclass overrides it.
package com.talvetra.svgaplayer;

public class SVGAAnimListenerAdapter {
    public void onStart() {
    }

    public void onFinished() {
    }

    public void loadResError(String msg) {
    }

    public void onLoadSuccess() {
    }
}
