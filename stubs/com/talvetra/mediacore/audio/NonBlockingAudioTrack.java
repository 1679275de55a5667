// Stand-in for the media SDK's PCM output track (served by no registry): 16-bit PCM played through
// Android's AudioTrack in stream mode, written without blocking.
package com.talvetra.mediacore.audio;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

public class NonBlockingAudioTrack {
    private final AudioTrack track;

    public NonBlockingAudioTrack(int sampleRate, int channels) {
        int channelConfig = channels == 2 ? AudioFormat.CHANNEL_OUT_STEREO : AudioFormat.CHANNEL_OUT_MONO;
        int minBuffer = AudioTrack.getMinBufferSize(sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT);
        track = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT,
                Math.max(minBuffer, 4096), AudioTrack.MODE_STREAM);
    }

    public void play() {
        track.play();
    }

    public void stop() {
        track.stop();
    }

    public void release() {
        track.release();
    }

    /** Returns the bytes taken; what the track has no room for now is dropped. */
    public int write(byte[] data, int size) {
        return track.write(data, 0, size, AudioTrack.WRITE_NON_BLOCKING);
    }
}
