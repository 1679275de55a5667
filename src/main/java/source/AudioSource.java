package source;

import java.util.concurrent.ConcurrentLinkedQueue;

import media.camera.FrameData;

/**
 * Queue of PCM frames a mixer takes its second input from: frames are taken in the order they
 * were put, and release drops those still queued.
 */
public class AudioSource {
    private final ConcurrentLinkedQueue<FrameData> frames = new ConcurrentLinkedQueue<>();

    public void putFrame(FrameData frame) {
        if (frame != null) {
            frames.add(frame);
        }
    }

    public FrameData getFrame() {
        return frames.poll();
    }

    public void release() {
        frames.clear();
    }
}
