package sink;

import com.talvetra.mediacore.audio.AudioProcess;

/**
 * Where surround music goes out: the processor and channel count it writes with (configChanged
 * tells it to pick them up again) and whether a headset is in.
 */
public class AudioSink {
    public AudioProcess processor;
    public int channelCount;
    public volatile boolean configChanged;
    public volatile boolean headsetConnected;

    public void setHeadsetConnected(boolean connected) {
        this.headsetConnected = connected;
    }
}
