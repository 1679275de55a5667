// Stand-in for the media SDK's native audio effects processor (mediacore, a native library served by no
// registry): it keeps the effect settings, queues the surround frames, mixes two 16-bit PCM buffers and
// applies the master level; it runs none of the native effects (tune, reverb, EQ, denoise).
package com.talvetra.mediacore.audio;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.ConcurrentLinkedQueue;

import media.camera.FrameData;

public class AudioProcess {
    private final ConcurrentLinkedQueue<FrameData> surroundFrames = new ConcurrentLinkedQueue<>();
    public int sampleRate;
    public int channels;
    public int frameSamples;
    public float slaveGain = 1f;
    public float slaveLevel = 1f;
    public float masterLevel = 1f;
    public int tuneLevel;
    public boolean tuneEnabled;
    public int aefLevel;
    public boolean aefEnabled;
    public int eqLevel;
    public boolean eqEnabled;
    public int effectType;
    public int denoiseLevel;

    public void openSabineEf(int sampleRate, int channels, int frameSamples) {
        this.sampleRate = sampleRate;
        this.channels = channels;
        this.frameSamples = frameSamples;
    }

    public void setSlaveAudioGain(float gain) {
        slaveGain = gain;
    }

    public void setSlaveAudioLevel(float level) {
        slaveLevel = level;
    }

    public void setMasterAudioLevel(float level) {
        masterLevel = level;
    }

    public void adjustTune(int level, boolean enabled) {
        tuneLevel = level;
        tuneEnabled = enabled;
    }

    public void adjustAef(int level, boolean enabled) {
        aefLevel = level;
        aefEnabled = enabled;
    }

    public void adjustEQ(int level, boolean enabled) {
        eqLevel = level;
        eqEnabled = enabled;
    }

    public void setAudioEffectType(int type) {
        effectType = type;
    }

    public void setSabindenoiseLevel(int level) {
        denoiseLevel = level;
    }

    public void putSurroundData(FrameData frame) {
        surroundFrames.add(frame);
    }

    public FrameData getSurroundData() {
        return surroundFrames.poll();
    }

    public void clear() {
        surroundFrames.clear();
    }

    public void clearSurroundFrames() {
        surroundFrames.clear();
    }

    /** Keeps only the newest queued frame. */
    public void clearSurroundExtraFrames() {
        while (surroundFrames.size() > 1) {
            surroundFrames.poll();
        }
    }

    /** Sums two 16-bit little-endian PCM buffers, the second scaled by the slave level, clipped to 16 bits. */
    public ByteBuffer normalize_mix(byte[] master, byte[] slave, int length) {
        byte[] out = new byte[length];
        for (int i = 0; i + 1 < length; i += 2) {
            int a = (short) ((master[i] & 0xff) | (master[i + 1] << 8));
            int b = (short) ((slave[i] & 0xff) | (slave[i + 1] << 8));
            int sum = Math.round(a * masterLevel + b * slaveLevel * slaveGain);
            sum = Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, sum));
            out[i] = (byte) sum;
            out[i + 1] = (byte) (sum >> 8);
        }
        return ByteBuffer.wrap(out).order(ByteOrder.LITTLE_ENDIAN);
    }

    public byte[] processAudioData(byte[] data, int length) {
        return scale(data, length);
    }

    public byte[] processStereoAudioData(byte[] data, int length) {
        return scale(data, length);
    }

    private byte[] scale(byte[] data, int length) {
        byte[] out = new byte[length];
        for (int i = 0; i + 1 < length; i += 2) {
            int s = Math.round((short) ((data[i] & 0xff) | (data[i + 1] << 8)) * masterLevel);
            s = Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, s));
            out[i] = (byte) s;
            out[i + 1] = (byte) (s >> 8);
        }
        return out;
    }

    public void release() {
        surroundFrames.clear();
    }
}
