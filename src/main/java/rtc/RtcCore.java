/*
 * Declares the audio control surface of a real-time communication engine: mode, sink, path and
 * handler setup, recording start, stop and timing, gain, volume and routing toggles, and accessors
 * for the frame source and record controller. It extends MusicPlayer, so implementers must also
 * provide that interface's members.
 */
package rtc;

import com.talvetra.mediacore.coninf.MRtcAudioHandler;

import app.audio2.AudioRecordController;
import app.audio2.MusicPlayer;
import frames.AudioFrameSource;
import options.AudioOptions;

public interface RtcCore extends MusicPlayer {
    void setAudioMode(int mode);

    void startAudio();

    void setAudioSink(AudioOptions options);

    void setAudioPath(String path);

    void setAudioHandler(MRtcAudioHandler handler, int flags, int priority);

    void release();

    long getAudioTimestamp();

    void startRecord();

    void setRecordTime(long time, boolean sync);

    void stopRecord();

    void setAudioGain(int gain);

    void setAudioProcessing(boolean enabled);

    void setVolumeLevel(int level);

    void setRecordVolume(int volume);

    void setLoopback(boolean enabled);

    void setSpeakerOn(boolean enabled);

    void setAecEnabled(boolean enabled);

    void setAudioDelay(long delay, boolean sync);

    void setMicEnabled(boolean enabled);

    AudioFrameSource getAudioFrameSource();

    AudioRecordController getAudioDevice();
}
