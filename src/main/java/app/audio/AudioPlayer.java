/*
 * Plays raw audio bytes through a NonBlockingAudioTrack that the constructor creates and starts.
 * Writes and release both take the shared lock, so once release has set track to null, later
 * writes are dropped without error.
 */
package app.audio;

import com.talvetra.mediacore.audio.NonBlockingAudioTrack;

public final class AudioPlayer {
    public final Object lock = new Object();
    public NonBlockingAudioTrack track = null;

    public AudioPlayer(int sampleRate) {
        synchronized (lock) {
            if (track == null) {

                // 根据指定的采样率生成音频轨道
                track = new NonBlockingAudioTrack(sampleRate, 2);
                track.play();
            }
        }
    }

    public final void release() {

        synchronized (lock) {
            if (track != null) {
                track.stop();
                track.release();
                track = null;
            }
        }
    }

    public final void writeSamples(byte[] data, int size) {
        // The first size bytes are copied before the lock is taken, so the caller's buffer is no
        // longer read once the copy is done. A size larger than data.length throws here.
        byte[] temp = new byte[size];
        System.arraycopy(data, 0, temp, 0, size);

        synchronized (lock) {
            if (track != null) {
                track.write(temp, size);
            }
        }
    }
}
