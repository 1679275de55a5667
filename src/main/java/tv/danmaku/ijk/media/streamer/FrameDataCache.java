/*
 * Recycles frame byte buffers through a bounded queue that holds at most five entries. offer
 * stores a returned buffer and take hands one back, allocating a fresh buffer from the stored
 * width and height when the queue is empty.
 */
package tv.danmaku.ijk.media.streamer;

import android.support.v4.media.session.a_2;

import java.util.concurrent.LinkedBlockingQueue;

import media.camera.DebugFlags;

public class FrameDataCache {
    private static final int CACHE_SIZE = 5;
    private LinkedBlockingQueue<DataWrapper> cachedData = new LinkedBlockingQueue(5);
    private int mHeight;
    private int mWidth;

    public static class DataWrapper {
        private byte[] dataWrapped;

        public DataWrapper(int width, int height) {
            this.dataWrapped = new byte[a_2.d(width, height, 3, 2)];
        }

        public DataWrapper() {
        }
    }

    public FrameDataCache(int width, int height) {
        this.mWidth = width;
        this.mHeight = height;
    }

    public void offer(byte[] frame) {
        if (frame != null) {
            DataWrapper tmp = new DataWrapper();
            tmp.dataWrapped = frame;
            // The offer does not block: when five buffers are already queued, the new one is
            // simply not kept.
            if (!this.cachedData.offer(tmp)) {
                // cache is full, the frame is dropped
                boolean enabled = DebugFlags.enabled;
            }
        }
    }

    public void reset() {
        this.cachedData.clear();
    }

    public byte[] take() {
        // poll returns null instead of waiting when the queue is empty, which leads to the fresh
        // allocation below.
        DataWrapper result = this.cachedData.poll();
        if (result == null) {
            result = new DataWrapper(this.mWidth, this.mHeight);
        }
        return result.dataWrapped;
    }
}
