// Stand-in for the camera SDK's spectrum helper (com.dorviria.mcamera.util.fft.FFT; no registry
// serves it): a radix-2 FFT over one window of timeSize samples (a power of two). forward() takes the
// samples, getBand(i) is the magnitude of frequency band i, specSize() = timeSize / 2 + 1 bands.
package com.dorviria.mcamera.util.fft;

public class FFT {
    private final int timeSize;
    private final float[] spectrum;

    public FFT(int timeSize) {
        if ((timeSize & (timeSize - 1)) != 0 || timeSize <= 0) {
            throw new IllegalArgumentException("FFT: timeSize must be a power of two");
        }
        this.timeSize = timeSize;
        this.spectrum = new float[timeSize / 2 + 1];
    }

    public int specSize() {
        return spectrum.length;
    }

    public float getBand(int i) {
        return spectrum[i];
    }

    public void forward(float[] buffer) {
        if (buffer.length != timeSize) {
            throw new IllegalArgumentException("FFT.forward: buffer length must be " + timeSize);
        }
        float[] re = buffer.clone();
        float[] im = new float[timeSize];
        // bit-reversal permutation
        for (int i = 1, j = 0; i < timeSize; i++) {
            int bit = timeSize >> 1;
            for (; (j & bit) != 0; bit >>= 1) {
                j ^= bit;
            }
            j ^= bit;
            if (i < j) {
                float t = re[i];
                re[i] = re[j];
                re[j] = t;
            }
        }
        for (int len = 2; len <= timeSize; len <<= 1) {
            double ang = -2 * Math.PI / len;
            for (int i = 0; i < timeSize; i += len) {
                for (int k = 0; k < len / 2; k++) {
                    float wr = (float) Math.cos(ang * k);
                    float wi = (float) Math.sin(ang * k);
                    int a = i + k;
                    int b = a + len / 2;
                    float xr = re[b] * wr - im[b] * wi;
                    float xi = re[b] * wi + im[b] * wr;
                    re[b] = re[a] - xr;
                    im[b] = im[a] - xi;
                    re[a] += xr;
                    im[a] += xi;
                }
            }
        }
        for (int i = 0; i < spectrum.length; i++) {
            spectrum[i] = (float) Math.sqrt(re[i] * re[i] + im[i] * im[i]);
        }
    }
}
