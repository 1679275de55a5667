// Stand-in for the media SDK's native voice activity detector (mediacore, a native library served by no
// registry): it takes a frame as voice when its 16-bit RMS level passes a fixed threshold, and raises the
// denoise level while voice is absent and lowers it while voice is present.
package com.talvetra.mediacore.audio;

public class VadDetector {
    private static final double VOICE_RMS = 500.0;
    public int sampleRate;
    private int lastResult = -1;
    private int denoiseLevel;

    public void initVadDector(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    /** 1 when the frame holds voice, 0 when not. */
    public int vadDetect(byte[] data, int length, int channels, int sampleRate) {
        if (data == null || length < 2) {
            return 0;
        }
        double sum = 0;
        int n = 0;
        for (int i = 0; i + 1 < length; i += 2) {
            int s = (short) ((data[i] & 0xff) | (data[i + 1] << 8));
            sum += (double) s * s;
            n++;
        }
        return Math.sqrt(sum / n) >= VOICE_RMS ? 1 : 0;
    }

    /** True when the voice state changed, so the caller sets the new denoise level. */
    public boolean adjustSabinLevel(int vadResult) {
        if (vadResult == lastResult) {
            return false;
        }
        lastResult = vadResult;
        denoiseLevel = vadResult == 1 ? 1 : 3;
        return true;
    }

    public int getDenoiseLevel() {
        return denoiseLevel;
    }

    public void releaseVad() {
        lastResult = -1;
        denoiseLevel = 0;
    }
}
