/* Stand-in for the Filament renderer (no registry serves it): keeps the state the app sets and draws nothing. */
package com.google.android.filament;

public class SwapChain {
    private Object surface;

    SwapChain(Object surface) { this.surface = surface; }

    public Object getNativeWindow() { return surface; }
    boolean isValid() { return surface != null; }
    void release() { surface = null; }
}
