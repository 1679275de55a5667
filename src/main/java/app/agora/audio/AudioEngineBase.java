/*
 * Calls that go to the session's music player do nothing without one, and its getters then give 0
 * or false. startRecord and stopRecord drive the recorder and the camera control, and touch an
 * object that fills both roles only once. Recording state and start time feed getAudioTimestamp
 * and setMute, which starts or stops the pipeline's microphone. The audio setters only store
 * values. After release5, the music, recorder and camera calls do nothing, because their
 * references are null.
 */
package app.agora.audio;

import android.content.Context;

import com.talvetra.mediacore.coninf.MRtcAudioHandler;

import java.lang.ref.WeakReference;

import app.audio.PlayerControl;
import app.audio2.AudioRecordController;
import app.camera.CameraControl;
import app.recorder.BaseRecorder;
import app.router.CommonUtils;
import app.telemetry.PushUserInfo;
import audio2.AudioProcessor;
import filter.FilterParams;
import frames.AudioFrameSource;
import gpu.pipeline.PipelineManager;
import music.SurroundMusicListener;
import options.AudioOptions;
import rtc.RtcCore;

/**
 * Base of the RTC and push records: music calls go to the session's music player, recording to
 * the record's recorder (and camera control, where the engine has one), and the audio settings
 * are kept for the engines to apply. The record is found by its handle, the recorder that
 * sends its events.
 */
public abstract class AudioEngineBase implements RtcCore {
    /**
     * Held weakly so the record does not keep an activity alive; getContext falls back to the
     * application context once it is collected.
     */
    public final WeakReference<Context> contextRef;
    public final AudioProcessor processor;
    /** The model of the input the record takes its frames from. */
    public final Object input;
    public FilterParams config;
    public PlayerControl playerControl;
    public BaseRecorder recorder;
    public CameraControl cameraControl;
    /**
     * Set to the recorder by startRecord and cleared by release5, so it is null before the first
     * record.
     */
    public Object handle;
    public PushUserInfo userInfo;
    public MRtcAudioHandler audioHandler;
    public int audioHandlerFlags;
    public int audioHandlerPriority;
    public int businessType;
    public int audioGain;
    public int audioMode;
    public String audioPath;
    public boolean audioProcessing;
    public int volumeLevel;
    public int recordVolume;
    public boolean loopback;
    public boolean speakerOn;
    public boolean aecEnabled;
    public boolean micEnabled = true;
    public boolean muted;
    public long audioDelay;
    /**
     * Set by startRecord and overwritten by setRecordTime; getAudioTimestamp measures from it.
     */
    public long recordStartMs;
    /**
     * Read by getAudioTimestamp and setMute; only startRecord sets it and stopRecord clears it.
     */
    public boolean recording;

    public AudioEngineBase(Context context, AudioProcessor processor, Object input, FilterParams config, PlayerControl playerControl) {
        this.contextRef = new WeakReference<>(context);
        this.processor = processor;
        this.input = input;
        this.config = config;
        this.playerControl = playerControl;
    }

    public final Context getContext() {
        Context context = contextRef.get();
        // A collected context never gives null here.
        return context != null ? context : CommonUtils.appContext;
    }

    // Music: handed on to the session's player.

    @Override
    public void setSource(SurroundMusicListener listener) {
        if (playerControl != null) {
            playerControl.setSource(listener);
        }
    }

    @Override
    public boolean open(String audioUrl) {
        // Without a player nothing is opened and the answer is false.
        return playerControl != null && playerControl.open(audioUrl);
    }

    @Override
    public void prepare() {
        if (playerControl != null) {
            playerControl.prepare();
        }
    }

    @Override
    public void start() {
        if (playerControl != null) {
            playerControl.start();
        }
    }

    @Override
    public void pause() {
        if (playerControl != null) {
            playerControl.pause();
        }
    }

    public void resumeMusic() {
        if (playerControl != null) {
            playerControl.play();
        }
    }

    @Override
    public void seekTo(long positionUs) {
        if (playerControl != null) {
            playerControl.seekTo(positionUs);
        }
    }

    @Override
    public void setLooping(boolean looping) {
        if (playerControl != null) {
            playerControl.setLooping(looping);
        }
    }

    @Override
    public void setVolume(float volume) {
        if (playerControl != null) {
            playerControl.setVolume(volume);
        }
    }

    @Override
    public long getDuration() {
        // 0 stands for no player as well as an empty track.
        return playerControl != null ? playerControl.getDuration() : 0L;
    }

    @Override
    public long getPosition() {
        return playerControl != null ? playerControl.getPosition() : 0L;
    }

    @Override
    public void stopSurroundMusic() {
        if (playerControl != null) {
            playerControl.stopSurroundMusic();
        }
    }

    // Recording.

    @Override
    public void startRecord() {
        // The handle is the recorder as it is at this moment, null if none is set yet.
        handle = recorder;
        recordStartMs = System.currentTimeMillis();
        recording = true;
        if (cameraControl != null) {
            cameraControl.startRecord();
        }
        // When one object is both recorder and camera control, the camera call above already
        // started it, so it is not started twice.
        if (recorder != null && recorder != cameraControl) {
            recorder.startRecord();
        }
    }

    @Override
    public void stopRecord() {
        recording = false;
        if (recorder != null) {
            recorder.stopRecord();
        }
        // Stop order is the reverse of start: the recorder first, then a separate camera control.
        if (cameraControl != null && cameraControl != recorder) {
            cameraControl.stopRecord();
        }
    }

    @Override
    public void setRecordTime(long time, boolean sync) {
        // The sync flag is not used. Passing now minus 3000 makes getAudioTimestamp report about
        // 3000 straight away.
        recordStartMs = time;
    }

    /** Time recorded so far, in ms; 0 while not recording. */
    @Override
    public long getAudioTimestamp() {
        // Started at 10000 ms and read at 12500 ms, this gives 2500.
        return recording ? System.currentTimeMillis() - recordStartMs : 0L;
    }

    @Override
    public void startAudio() {
        AudioRecordController device = getAudioDevice();
        // Skipped when the microphone already runs, so a second call does not restart it.
        if (device != null && !device.isRecording()) {
            device.startAudioRecord();
        }
    }

    /** The microphone recorder feeding the pipeline this record runs on. */
    @Override
    public AudioRecordController getAudioDevice() {
        // Null unless the processor is a PipelineManager, in which case startAudio and setMute do
        // nothing.
        return processor instanceof PipelineManager ? ((PipelineManager) processor).renderer : null;
    }

    @Override
    public AudioFrameSource getAudioFrameSource() {
        // Null when the recorder is absent or does not itself produce audio frames.
        return recorder instanceof AudioFrameSource ? (AudioFrameSource) recorder : null;
    }

    /** Stops the record and lets go of its recorder and player. */
    public void release5() {
        // Stopping comes first, while the recorder and camera references still exist to be
        // stopped.
        stopRecord();
        recorder = null;
        cameraControl = null;
        handle = null;
        playerControl = null;
    }

    @Override
    public void release() {
        release5();
    }

    // Audio settings, kept for the engines to apply.

    @Override
    public void setAudioHandler(MRtcAudioHandler handler, int flags, int priority) {
        this.audioHandler = handler;
        this.audioHandlerFlags = flags;
        this.audioHandlerPriority = priority;
    }

    @Override
    public void setAudioMode(int mode) {
        this.audioMode = mode;
    }

    @Override
    public void setAudioSink(AudioOptions options) {
        // The options replace the config given to the constructor.
        this.config = options;
    }

    @Override
    public void setAudioPath(String path) {
        this.audioPath = path;
    }

    @Override
    public void setAudioGain(int gain) {
        this.audioGain = gain;
    }

    @Override
    public void setAudioProcessing(boolean enabled) {
        this.audioProcessing = enabled;
    }

    @Override
    public void setVolumeLevel(int level) {
        this.volumeLevel = level;
    }

    @Override
    public void setRecordVolume(int volume) {
        this.recordVolume = volume;
    }

    @Override
    public void setLoopback(boolean enabled) {
        this.loopback = enabled;
    }

    @Override
    public void setSpeakerOn(boolean enabled) {
        this.speakerOn = enabled;
    }

    @Override
    public void setAecEnabled(boolean enabled) {
        this.aecEnabled = enabled;
    }

    @Override
    public void setAudioDelay(long delay, boolean sync) {
        // Only the delay is kept; sync is not used.
        this.audioDelay = delay;
    }

    @Override
    public void setMicEnabled(boolean enabled) {
        this.micEnabled = enabled;
    }

    public void setMute(boolean mute) {
        this.muted = mute;
        AudioRecordController device = getAudioDevice();
        if (device != null) {
            // Muting stops a running microphone. Unmuting restarts it only during a record, so
            // unmuting while idle leaves it off.
            if (mute && device.isRecording()) {
                device.stopAudioRecord();
            } else if (!mute && recording && !device.isRecording()) {
                device.startAudioRecord();
            }
        }
    }
}
