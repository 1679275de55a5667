/*
 * Owner sets audioRecord, frameSize and running, then runs recordRunnable on a thread; the loop
 * feeds the processor until release clears running.
 */
package app.audio;

import android.media.AudioRecord;

import gpu.pipeline.ListenerHandler;
import media.camera.FrameData;
import music.SurroundMusicProcessor;

/**
 * Microphone capture loop: while running, reads frames of frameSize bytes from the AudioRecord
 * and hands each, time-stamped in microseconds, to the processor.
 */
public final class CaptureWorker {
    public ListenerHandler.MarkerListener callback;
    public int bitsPerSample;
    public int sampleRate;
    public int channels;
    public int frameSize;
    public AudioRecord audioRecord;
    public SurroundMusicProcessor processor;
    /**
     * Volatile so that release on another thread is seen by the loop, which checks it before each
     * read.
     */
    public volatile boolean running;
    public Thread thread;

    public final Runnable recordRunnable = new Runnable() {
        @Override
        public void run() {
            // Read into a local once, so release nulling the field leaves the loop's reference
            // intact.
            AudioRecord record = audioRecord;
            if (record == null) {
                running = false;
                return;
            }
            try {
                record.startRecording();
            } catch (IllegalStateException e) {
                running = false;
                return;
            }
            while (running) {
                // A fresh buffer per read, so data already handed to the processor is not
                // overwritten.
                byte[] data = new byte[frameSize];
                int read = record.read(data, 0, frameSize);
                // Zero or a negative error code gives no frame; the loop tries again while running
                // is still set.
                if (read <= 0) {
                    continue;
                }
                SurroundMusicProcessor p = processor;
                if (p != null) {
                    // Microseconds from nanoTime, e.g. 5,000,000,000 ns gives 5,000,000; length
                    // records the bytes actually read, which can be fewer than frameSize.
                    FrameData frame = new FrameData(System.nanoTime() / 1000, channels, data);
                    frame.length = read;
                    p.process(frame);
                }
            }
            try {
                record.stop();
            } catch (IllegalStateException ignored) {
            }
        }
    };

    public CaptureWorker(int sampleRate, int channels) {
        this.sampleRate = sampleRate;
        this.channels = channels;
    }

    public final void release() {
        running = false;
        thread = null;
        if (audioRecord != null) {
            audioRecord.release();
            audioRecord = null;
        }
    }
}
