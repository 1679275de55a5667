/* Stand-in for the Filament renderer (no registry serves it): keeps the state the app sets and draws nothing. */
package com.google.android.filament;

public class Renderer {
    public static class DisplayInfo {
        public float refreshRate = 60.0f;
    }

    public static class ClearOptions {
        public boolean clear;
        public float[] clearColor = new float[4];
    }

    private DisplayInfo displayInfo = new DisplayInfo();
    private ClearOptions clearOptions = new ClearOptions();
    private long frames;

    public DisplayInfo getDisplayInfo() { return displayInfo; }
    public void setDisplayInfo(DisplayInfo info) { displayInfo = info; }
    public ClearOptions getClearOptions() { return clearOptions; }
    public void setClearOptions(ClearOptions options) { clearOptions = options; }

    /** A frame can start only on a swap chain that still has its surface. */
    public boolean beginFrame(SwapChain swapChain, long frameTimeNanos) { return swapChain != null && swapChain.isValid(); }
    public void render(View view) { frames++; }
    public void endFrame() { }
    public long getFrameCount() { return frames; }
}
