package app.audio;

import java.io.RandomAccessFile;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import com.talvetra.mediacore.audio.AudioProcess;

import music.SurroundMusicListener;

/**
 * State of the surround music processor: the decode and writer threads, the PCM file they share,
 * the effects processor and channel count it writes with, and the decoder events shared by all
 * players.
 */
public final class LocaleUtils {
    public static SurroundMusicListener listener;
    public static AppHolder appHolder;
    public static volatile boolean started;
    public static volatile boolean ended;
    public static volatile long position;

    public AudioProcess processor;
    public int channelCount;
    public DecodeThread decodeThread;
    public WriterThread writeThread;
    public RandomAccessFile file;
    public final Object bufferLock2 = new Object();

    /** Decodes the music file; stopping or cancelling wakes it through condition. */
    public static class DecodeThread extends Thread {
        public final LocaleUtils owner;
        public final ReentrantLock lock = new ReentrantLock();
        public final Condition condition = lock.newCondition();
        public volatile boolean stopping;
        public volatile boolean cancelled;

        public DecodeThread(LocaleUtils owner) {
            this.owner = owner;
        }
    }

    /** Writes the decoded PCM to the file until stopped or cancelled. */
    public static class WriterThread extends Thread {
        public volatile boolean stopping;
        public volatile boolean cancelled;
    }
}
