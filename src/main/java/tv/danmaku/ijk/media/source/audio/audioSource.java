/*
 * Holds the shared state of an audio capture source (the active audio quality, an integer status
 * and two listener lists) and fans captured PCM buffers out to those listeners. A subclass
 * captures audio and calls postPcmData or postExtPcmData with each buffer, and every callback in
 * the matching list receives it in registration order. Stopping or releasing clears only the plain
 * PCM listeners, so those must be registered again before the next capture.
 */
package tv.danmaku.ijk.media.source.audio;

import com.talvetra.mediacore.audio.AudioQuality;
import com.talvetra.mediacore.sink.SinkBase;

import java.util.ArrayList;
import java.util.List;

public abstract class audioSource {
    /**
     * The setters below write into this object directly, so anyone holding the result of
     * getAudioQuality sees the change.
     */
    protected AudioQuality mAudioQuality = AudioQuality.DEFAULT_AUDIO_QUALITY.clone();
    protected AudioQuality mAudioRequestedQuality = this.mAudioQuality.clone();
    private List<SinkBase.PcmDateCallback> mPcmDateCallback = new ArrayList();
    private List<SinkBase.ExtPcmDateCallback> mExtPcmDateCallback = new ArrayList();
    /**
     * Opaque status code, 0 at creation; nothing here checks its values or the order in which they
     * change.
     */
    int mStatus = 0;

    public void startAudioCapture() {
    }

    public AudioQuality getAudioQuality() {
        return this.mAudioQuality;
    }

    public void release() {
        this.mPcmDateCallback.clear();
    }

    public void setAudioChannelNum(int i) {
        this.mAudioQuality.channelNum = i;
    }

    public void setAudioEncodingBitRate(int i) {
        this.mAudioQuality.bitRate = i;
    }

    public void setAudioSamplingRate(int i) {
        this.mAudioQuality.samplingRate = i;
    }

    public void setPcmDataCallback(SinkBase.PcmDateCallback pcmDateCallback) {
        // Null callbacks and ones already present are ignored, so registering the same listener
        // twice still delivers each buffer to it once.
        if (!(this.mPcmDateCallback == null || pcmDateCallback == null || this.mPcmDateCallback.contains(pcmDateCallback))) {
            this.mPcmDateCallback.add(pcmDateCallback);
        }
    }

    public void removePcmDataCallback(SinkBase.PcmDateCallback pcmDateCallback) {
        if (!(this.mPcmDateCallback == null || pcmDateCallback == null || !this.mPcmDateCallback.contains(pcmDateCallback))) {
            this.mPcmDateCallback.remove(pcmDateCallback);
        }
    }

    public void setExtPcmDataCallback(SinkBase.ExtPcmDateCallback extPcmDateCallback) {
        if (!(this.mExtPcmDateCallback == null || extPcmDateCallback == null || this.mExtPcmDateCallback.contains(extPcmDateCallback))) {
            this.mExtPcmDateCallback.add(extPcmDateCallback);
        }
    }

    public void removeExtPcmDataCallback(SinkBase.ExtPcmDateCallback extPcmDateCallback) {
        if (!(this.mExtPcmDateCallback == null || extPcmDateCallback == null || !this.mExtPcmDateCallback.contains(extPcmDateCallback))) {
            this.mExtPcmDateCallback.remove(extPcmDateCallback);
        }
    }

    public void postPcmData(long j, byte[] bArr, int i, boolean z) {
        // This iterates the live ArrayList, so a callback that adds or removes a PCM listener from
        // inside this loop causes a ConcurrentModificationException.
        for (SinkBase.PcmDateCallback onPcmDateCallback : this.mPcmDateCallback) {
            if (onPcmDateCallback != null) {
                onPcmDateCallback.onPcmDateCallback(j, bArr, i, z);
            }
        }
    }

    public void postExtPcmData(byte[] bArr, int i, long j) {
        for (SinkBase.ExtPcmDateCallback onPcmDateCallback : this.mExtPcmDateCallback) {
            if (onPcmDateCallback != null) {
                onPcmDateCallback.onPcmDateCallback(bArr, i, j);
            }
        }
    }

    public int getStatus() {
        return this.mStatus;
    }

    public void setStatus(int i) {
        this.mStatus = i;
    }

    public void stopAudioCapture() {
        this.mPcmDateCallback.clear();
    }
}
