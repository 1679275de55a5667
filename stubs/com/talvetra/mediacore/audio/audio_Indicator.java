// Stand-in for the media SDK's native speaking-volume indicator (mediacore, a native library served by no
// registry): it keeps the user it measures and the 16-bit peak level of the latest PCM it was given.
package com.talvetra.mediacore.audio;

public class audio_Indicator {
    public String userId;
    public volatile int peakLevel;

    public void setUserID(String userId) {
        this.userId = userId;
    }

    public void putAudioData(byte[] data) {
        if (data == null) {
            return;
        }
        int peak = 0;
        for (int i = 0; i + 1 < data.length; i += 2) {
            int s = Math.abs((short) ((data[i] & 0xff) | (data[i + 1] << 8)));
            if (s > peak) {
                peak = s;
            }
        }
        peakLevel = peak;
    }

    public void release() {
        peakLevel = 0;
    }
}
