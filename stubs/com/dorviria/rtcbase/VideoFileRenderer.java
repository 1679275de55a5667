// Plain stand-in for the RTC library's file renderer (the library is not in the project; no file
// is written): it counts the frames handed to it and is released once from its render thread.
package com.dorviria.rtcbase;

import java.util.concurrent.CountDownLatch;

public class VideoFileRenderer {
    public int frameCount;
    public boolean released;

    /** Render-thread part of release(): marks the renderer released, then lets the caller waiting on the latch go on. */
    public static void d(VideoFileRenderer renderer, CountDownLatch latch) {
        renderer.released = true;
        latch.countDown();
    }

    /** File-thread part of release(): the output is closed (the stand-in writes none) and the frame count starts over. */
    public static void releaseInternal(VideoFileRenderer renderer) {
        renderer.frameCount = 0;
    }
}
