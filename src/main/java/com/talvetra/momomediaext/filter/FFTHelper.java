/*
 * Turns a little-endian 16-bit PCM byte buffer into a 256-entry spectrum of clamped log
 * magnitudes, packed as 4-byte little-endian ints. The bytes become shorts, then floats normalised
 * to about ±1. A Hann-style window is applied around the centre, the caller's FFT runs in place,
 * and each band is converted with log10, scaled and clamped. mAccuracy sets the sample count for
 * every call.
 */
package com.talvetra.momomediaext.filter;

import com.dorviria.mcamera.util.fft.FFT;

public class FFTHelper {


    /**
     * Public and static, so changing it changes the window length and the array size for every
     * later call.
     */
    public static int mAccuracy = 512;//FFT变换的精度

    /**
     * Each sample is built low byte first. For example, bytes 0x34, 0x12 give 0x1234 = 4660. src
     * must hold at least 2*length bytes.
     */
    private static short[] byteToShortArray(byte[] src, int length) {
        short[] dst = new short[length];
        int pointNum = length;
        for (int i = 0; i < pointNum; i++) {
            dst[i] = (short) ((src[i * 2] & 0xff) | ((src[i * 2 + 1] & 0xff) << 8));
        }

        return dst;
    }

    /**
     * Takes at most mAccuracy samples. A 2048-byte buffer gives 1024 samples, capped to 512. A
     * 200-byte buffer gives 100 samples, and the rest of realPart stays 0. Returns null if any
     * exception is thrown while packing.
     */
    public static byte[] getFreqByFFT(FFT mFFT, byte[] data) {
        // FFT变换
        short[] dataShort = byteToShortArray(data, data.length / 2 > mAccuracy ? mAccuracy : data.length / 2);
        float[] realPart = new float[mAccuracy];        //实部
        float max = 0;
        for (int i = 0; i < dataShort.length; i++) {
            realPart[i] = (float) dataShort[i] / Short.MAX_VALUE;
        }

        // 对音频数据用汉宁窗函数处理，p1是进行汉宁窗处理的数据个数
        int p = 0;
        int p1 = mAccuracy;
        // Each pass scales the pair of samples mirrored about the centre index p1/2. With p1 =
        // 512, p = 0 leaves index 256 at weight 1, and p = 128 halves indices 128 and 384.
        while (p < p1 / 2) {
            float wFactor = (float) (0.5 + 0.5 * Math.cos(Math.PI * p / (p1 / 2)));
            realPart[p1 / 2 + p] *= (p <= p1 / 2 ? wFactor : 0);
            realPart[p1 / 2 - p] *= (p <= p1 / 2 ? wFactor : 0);
            p++;
        }

        realPart[0] = 0; //直流信号置0；
        // Transforms the array in place. The spectrum is then read back through getBand and
        // specSize on this same mFFT object.
        mFFT.forward(realPart);

        float[] fftLog10Buf = new float[mFFT.specSize()];
        int[] freq = new int[mFFT.specSize()];

        for (int i = 0; i < mFFT.specSize(); i++) {
            // Adding 1 keeps a zero band at 0. A band of 99 gives log10(100) = 2.0.
            fftLog10Buf[i] = (float) (Math.log10(mFFT.getBand(i) + 1));
            // Bin i maps to i * 44100 / mAccuracy Hz. With 512 samples, bin 10 is 861 Hz.
            freq[i] = Math.round((44100.0f / mAccuracy) * i);
            if (mFFT.getBand(i) > max)
                max = mFFT.getBand(i);
        }


        try {
            int size = 256;
            byte buf[] = new byte[size * 4];

            // Reads bins 0 to 255. If specSize is below 256, the index error is caught and the
            // method returns null.
            for (int temp = 0; temp < size; temp++) {

                // A log value of 2.0 gives 200. A value of 3.0 gives 300, which is clamped to 255,
                // so the upper three bytes stay zero for non-negative values.
                int scaledDb = (int) (fftLog10Buf[temp] * 100);
                if (scaledDb > 255) {
                    scaledDb = 255;
                }

                buf[temp * 4 + 0] = (byte) (scaledDb & 0xFF);
                buf[temp * 4 + 1] = (byte) ((scaledDb >> 8) & 0xFF);
                buf[temp * 4 + 2] = (byte) ((scaledDb >> 16) & 0xFF);
                buf[temp * 4 + 3] = (byte) ((scaledDb >> 24));

            }

            return buf;
        } catch (Exception e) {
            return null;
        }

    }
}
