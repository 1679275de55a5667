/*
 * Plays a music source through an IjkMediaPlayer and passes audio frames through an AudioProcess
 * effect chain. While a wired headset is plugged in and surround is on, it also copies those
 * frames into a surround AudioPlayer. open() checks the StreamerSource type and builds the player
 * only for type 0. The inner listeners then move playState through 2 (prepared), 5 (completed) and
 * -1 (error), while play() and prepare() set 3 and 4, and each change is reported to
 * statusListener as a status code. configure() creates the AudioProcess and hands it to the
 * surround processor and the audio sink; until it runs, process() applies no effects. Headset
 * broadcasts toggle headsetConnected, which controls the decoded-data callback and the surround
 * copy. release() tears down the receivers, the player, the mixer and the VAD detector.
 */
package app.audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.text.TextUtils;

import app.audio2.PlayManagerAdapter;
import app.router.CommonUtils;
import app.telemetry.SdkConfig;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.talvetra.mediabase.DecodeAudioFile;
import com.talvetra.mediacore.audio.AudioProcess;
import com.talvetra.mediacore.audio.VadDetector;
import logging.AppLogger;
import media.camera.FrameData;
import music.SurroundMusicListener;
import sink.AudioSink;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public final class SurroundMusicPlayer extends SurroundAudioMixer implements PlayerControl {
    /**
     * Null until createPlayer gets a non-null source, and null again after stopSurroundMusic or
     * release; callers check it before use.
     */
    public IjkMediaPlayer mediaPlayer;
    public HeadsetReceiver headsetReceiver;
    public BluetoothReceiver bluetoothReceiver;
    public IntentFilter headsetFilter;
    /**
     * Set to 0 by createPlayer and release, 2 by onPrepared, 3 by play, 4 by the pause in
     * prepare(), 5 on completion and -1 on error; isPlayable rejects -1, 0 and 1.
     */
    public int playState;
    /**
     * Written only by setLooping; process() copies frames into surroundMixer only when this and
     * headsetConnected are both true.
     */
    public boolean surroundEnabled;
    /**
     * Created by setLooping(true) and released by setLooping(false) or release(); the writes in
     * process() and the releases both run under surroundLock.
     */
    public AudioPlayer surroundMixer;
    /**
     * Base gain; updateVolume multiplies it by 0.18 before handing it to the player.
     */
    public float volume;
    /**
     * The tune, AEF, EQ and effect-type settings are replayed onto each new AudioProcess by
     * configure().
     */
    public boolean eqEnabled;
    public int eqLevel;
    public boolean tuneEnabled;
    public int tuneLevel;
    public int aefLevel;
    public boolean aefEnabled;
    /**
     * Read only when processorTag is not the constructor default: 1 sends processed frames on
     * through super.process(), and any other value returns them directly.
     */
    public int effectType;
    public int audioEffectType;
    /**
     * Shared with the decode and writer threads; configure() points it at the current
     * AudioProcess, and releaseDecoder() stops those threads and sets it to null.
     */
    public LocaleUtils surroundProcessor;
    /**
     * Created lazily in process() and freed in release(), both under vadLock and both only when
     * SdkConfig has primaryLimit 1 and secondaryLimit 0.
     */
    public VadDetector vadDetector;
    /**
     * Its type decides the branches: open() builds a player only for type 0, stopSurroundMusic
     * tears down for types 0 and 2, and type 2 skips writing decoded data.
     */
    public StreamerSource streamer;
    /**
     * Weak so this object does not keep the Context reachable; getContext falls back to the
     * application context once it is cleared.
     */
    public final WeakReference<Context> contextRef;
    public String sourceUrl;
    /**
     * A seek requested before the player became playable; 0 means none is pending, and onPrepared
     * applies it and starts playback.
     */
    public long seekPosition;
    public final Object vadLock;
    /**
     * Keeps surroundMixer writes in process() from overlapping its release in setLooping and
     * release().
     */
    private final Object surroundLock = new Object();
    /**
     * Selects the path in process(): the constructor default enables the VAD step and always
     * routes frames through super.process().
     */
    public String processorTag;
    /**
     * When true at createPlayer time, rawDataListener replaces mediaDataListener as the data
     * callback, because it is set second.
     */
    public boolean mediaDataCallbackEnabled;
    public AudioSink audioSink;
    public SurroundMusicListener statusListener;
    /**
     * The listeners are created once here and attached again to every player that createPlayer
     * builds.
     */
    public final PreparedListener preparedListener;
    public final CompletionListener completionListener;
    public final ErrorListener errorListener;
    public final BufferingListener bufferingListener;
    public final InfoListener infoListener;
    public final SeekCompleteListener seekListener;
    public final MediaDataListener mediaDataListener;
    /**
     * Seeded in registerReceivers from AudioManager, then updated by HeadsetReceiver on each plug
     * or unplug broadcast.
     */
    public boolean headsetConnected;
    public final RawDataListener rawDataListener;
    public PlayManagerAdapter playManagerAdapter;
    /** The last music event logged: its type, the business it belongs to and its source. */
    public int currentEventType;
    public String currentBizId;
    public int currentBizType;
    public String currentSource;

    /**
     * Handles wired-headset plug broadcasts; an intent without a state extra, or with a state
     * other than 0 or 1, changes nothing.
     */
    public final class HeadsetReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            VdsAgent.onBroadcastReceiver(this, context, intent);
            if (intent.hasExtra("state")) {
                if (intent.getIntExtra("state", 0) == 0) {
                    // On unplug, the decoded-data callback is detached (except for streamer type
                    // 2), so decoded chunks stop reaching writeData.
                    if (mediaPlayer != null && streamer.getStreamerType() != 2) {
                        mediaPlayer.setMediaDataCallback(null);
                    }

                    headsetConnected = false;

                    int level = AppLogger.localLevel;
                    AppLogger.AudioGlobalsHolder.instance.getClass();

                    updateVolume();

                    if (surroundProcessor != null) {
                        // waits until the processor releases its buffer lock
                        synchronized (surroundProcessor.bufferLock2) {
                        }
                    }

                    // Lets the sink know the headset is gone, after the buffer-lock wait above.
                    if (audioSink != null) {
                        audioSink.setHeadsetConnected(headsetConnected);
                    }
                } else if (intent.getIntExtra("state", 0) == 1) {
                    // On plug-in, decoded audio is routed back into writeData through
                    // mediaDataListener.
                    if (mediaPlayer != null) {
                        mediaPlayer.setMediaDataCallback(mediaDataListener);
                    }

                    headsetConnected = true;

                    updateVolume();

                    // notifyHeadsetChanged performs the same buffer-lock wait and sink update as
                    // the unplug branch does.
                    notifyHeadsetChanged();

                    int level = AppLogger.localLevel;
                    AppLogger.AudioGlobalsHolder.instance.getClass();
                }
            }
        }

        /**
         * Called by unregisterReceivers; it also stops the surround decoder through
         * releaseDecoder, and any Throwable is swallowed so unregistering can continue.
         */
        public final void release() {
            try {
                releaseDecoder();
                finalize();
            } catch (Throwable anException) {
            }
            return;
        }
    }

    /**
     * Reads the Bluetooth adapter connection state; states 0 and 2 only touch the logger state,
     * and no playback state changes.
     */
    public final class BluetoothReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            VdsAgent.onBroadcastReceiver(this, context, intent);
            final int intExtra = intent.getIntExtra("android.bluetooth.adapter.extra.CONNECTION_STATE", 0);
            if (intExtra == 0) {
                int level = AppLogger.localLevel;
                AppLogger.AudioGlobalsHolder.instance.getClass();
            } else if (intExtra == 2) {
                int level = AppLogger.localLevel;
                AppLogger.AudioGlobalsHolder.instance.getClass();
            }

            return;
        }

        /**
         * Any Throwable is swallowed so unregisterReceivers can go on to the next step.
         */
        public final void release() {
            try {
                finalize();
            } catch (Throwable anException) {
            }
            return;
        }
    }

    private final class PreparedListener implements IMediaPlayer.OnPreparedListener {
        @Override
        public final void onPrepared(IMediaPlayer iMediaPlayer) {
            int level = AppLogger.localLevel;
            AppLogger.AudioGlobalsHolder.instance.getClass();

            // State 2 must be set first: it makes isPlayable true, so the seek below reaches the
            // player at once. For example, a pending 3000 leads to seekTo(3000), which resets
            // seekPosition to 0, and play() then sets state 3.
            playState = 2;
            long seekPosition = SurroundMusicPlayer.this.seekPosition;
            // Playback starts here only when a seek was pending; otherwise the player stays
            // prepared but not started.
            if (seekPosition != 0) {
                seekTo(seekPosition);
                play();
            }

            updateVolume();

            if (statusListener != null) {
                statusListener.OnSurroundMusicStatus(null, 1, 0);
            }
        }
    }

    /**
     * Passes every decoded chunk to the inherited writeData with the current channel count,
     * whatever the headset or streamer type.
     */
    private final class RawDataListener implements IjkMediaPlayer.MediaDateCallback {
        @Override
        public final void onMediaDateCallback(byte[] bArr, int i, int i2, IjkMediaPlayer ijkMediaPlayer) {
            writeData(channels, bArr);
        }
    }

    private final class ErrorListener implements IMediaPlayer.OnErrorListener {

        @Override
        public final boolean onError(IMediaPlayer iMediaPlayer, int i, int i2) {
            int level = AppLogger.localLevel;
            AppLogger.AudioGlobalsHolder.instance.getClass();

            // State -1 keeps isPlayable false until createPlayer resets the state; the listener
            // reports status -1 and returns true for every error.
            playState = -1;
            if (statusListener != null) {
                statusListener.OnSurroundMusicStatus(null, -1, 0);
            }
            return true;
        }
    }

    private final class SeekCompleteListener implements IMediaPlayer.OnSeekCompleteListener {
        @Override
        public final void onSeekComplete(IMediaPlayer iMediaPlayer) {
            int level = AppLogger.localLevel;
            AppLogger.AudioGlobalsHolder.instance.getClass();

            // Reports status code 3 once the player finishes a seek.
            if (statusListener != null) {
                statusListener.OnSurroundMusicStatus(null, 3, 0);
            }
        }
    }

    private final class CompletionListener implements IMediaPlayer.OnCompletionListener {

        @Override
        public final void onCompletion(IMediaPlayer iMediaPlayer) {
            // State 5 still passes isPlayable, so play() can restart the same player after
            // completion.
            playState = 5;
            int level = AppLogger.localLevel;
            AppLogger.AudioGlobalsHolder.instance.getClass();

            if (statusListener != null) {
                statusListener.OnSurroundMusicStatus(null, 2, 0);
            }
        }
    }

    /**
     * Installed while a headset is connected; data arriving for streamer type 2 is dropped.
     */
    private final class MediaDataListener implements IjkMediaPlayer.MediaDateCallback {
        @Override
        public final void onMediaDateCallback(byte[] bArr, int i, int i2, IjkMediaPlayer ijkMediaPlayer) {
            if (streamer.getStreamerType() != 2) {
                writeData(channels, bArr);
            }
        }
    }

    /**
     * Provides open and close hooks plus a type code that open(), stopSurroundMusic() and the data
     * callbacks branch on.
     */
    public interface StreamerSource {
        void close();

        void open();

        int getStreamerType();
    }

    public SurroundMusicPlayer(Context context, int i, int i2) {
        super(i, i2, true);
        this.mediaPlayer = null;
        this.headsetReceiver = null;
        this.bluetoothReceiver = null;
        this.headsetFilter = null;
        this.playState = 0;
        this.surroundEnabled = false;
        this.volume = 1.0f;
        this.eqEnabled = false;
        this.eqLevel = 0;
        this.tuneEnabled = false;
        this.tuneLevel = 0;
        this.aefLevel = 0;
        this.aefEnabled = false;
        this.effectType = 0;
        this.audioEffectType = 0;
        this.surroundProcessor = null;
        this.vadDetector = null;
        this.vadLock = new Object();
        this.processorTag = "Momo";
        this.mediaDataCallbackEnabled = false;
        this.audioSink = null;
        this.preparedListener = new PreparedListener();
        this.completionListener = new CompletionListener();
        this.errorListener = new ErrorListener();
        this.bufferingListener = new BufferingListener();
        this.infoListener = new InfoListener();
        this.seekListener = new SeekCompleteListener();
        this.mediaDataListener = new MediaDataListener();
        this.headsetConnected = false;
        this.rawDataListener = new RawDataListener();
        this.playManagerAdapter = null;
        // contextRef must be set before the receivers are registered, since registerReceivers
        // reaches the Context through getContext.
        this.contextRef = new WeakReference<>(context);
        unregisterReceivers();
        registerReceivers();
    }

    @Override
    public boolean open(String source) {
        if (streamer == null) {
            return true;
        }
        streamer.open();
        int type = streamer.getStreamerType();
        if (type == 0) {
            createPlayer(source);
        }
        return true;
    }

    @Override
    public void setSource(SurroundMusicListener listener) {
        statusListener = listener;
        if (surroundProcessor != null) {
            LocaleUtils.listener = listener;
        }
    }

    @Override
    public void play() {
        if (isPlayable()) {
            mediaPlayer.start();
            playState = 3;
        }
    }

    @Override
    public void start() {
        // empty stub
    }

    @Override
    public void prepare() {
        if (audioProcess != null) {
            audioProcess.clearSurroundFrames();
        }
        if (isPlayable() && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            playState = 4;
        }
    }

    @Override
    public void seekTo(long position) {
        if (isPlayable()) {
            mediaPlayer.seekTo(position);
            seekPosition = 0;
        } else {
            seekPosition = position;
        }
    }

    @Override
    public FrameData process(FrameData frameData) {
        // An invalid frame is returned untouched and skips both the effects and the mixing.
        if (!frameData.valid) {
            return frameData;
        }

        byte[] result = null;
        if (audioProcess != null) {
            if (TextUtils.equals(processorTag, "Momo")) {
                SdkConfig config = SdkConfig.InstanceHolder.instance;
                boolean flag = config.primaryLimit == 1;

                // The VAD step runs only for the default tag and only when SdkConfig has
                // primaryLimit 1 and secondaryLimit 0.
                if (flag && config.secondaryLimit == 0) {
                    synchronized (vadLock) {
                        // The released check stops a late frame from creating a new detector after
                        // release().
                        if (vadDetector == null && !released) {
                            vadDetector = new VadDetector();
                            vadDetector.initVadDector(48000);
                        }
                        if (vadDetector != null) {
                            int vadResult = vadDetector.vadDetect(frameData.data, frameData.length, channels, 44100);
                            // The denoise level is pushed to the processor only when
                            // adjustSabinLevel returns true.
                            if (vadDetector.adjustSabinLevel(vadResult)) {
                                int sabinLevel = vadDetector.getDenoiseLevel();
                                audioProcess.setSabindenoiseLevel(sabinLevel);
                            }
                        }
                    }
                }
            }

            // With a channel count other than 1 or 2, result stays null and the raw frame is used
            // further on.
            if (channels == 1) {
                result = audioProcess.processAudioData(frameData.data, frameData.length);
            } else if (channels == 2) {
                result = audioProcess.processStereoAudioData(frameData.data, frameData.length);
            }
        }

        // Processed data is preferred over the raw frame, and mono data is widened to stereo
        // before it is copied to the surround mixer.
        if (!released && headsetConnected && surroundEnabled && surroundMixer != null) {
            byte[] surroundData;
            if (channels == 1) {
                if (result != null) {
                    surroundData = monoToStereo(result, result.length);
                } else {
                    surroundData = monoToStereo(frameData.data, frameData.length);
                }
            } else {
                if (result != null) {
                    surroundData = result;
                } else {
                    surroundData = frameData.data;
                }
            }
            synchronized (surroundLock) {
                // Checked again under the lock because setLooping or release may set the mixer to
                // null after the outer check.
                if (surroundMixer != null) {
                    surroundMixer.writeSamples(surroundData, surroundData.length);
                }
            }
        }

        if (TextUtils.equals(processorTag, "Momo")) {
            // For the default tag, a released mixer gets a zero-filled buffer of the same length;
            // otherwise the processed frame, or the raw one, goes through super.process().
            if (released) {
                byte[] empty = new byte[frameData.length];
                return super.process(new FrameData(frameData.timestamp, channels, empty));
            } else if (result != null) {
                return super.process(new FrameData(frameData.timestamp, channels, result));
            }
            return super.process(frameData);
        } else {
            // Other tags skip the inherited mixer unless effectType is 1; with no processed data,
            // the input frame is returned as it is.
            if (result != null) {
                if (effectType == 1) {
                    return super.process(new FrameData(frameData.timestamp, channels, result));
                }
                return new FrameData(frameData.timestamp, channels, result);
            }
            return frameData;
        }
    }

    @Override
    public void stopSurroundMusic() {
        if (streamer != null) {
            streamer.close();
            int type = streamer.getStreamerType();
            if (type == 0 || type == 2) {
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                }

                if (audioProcess != null) {
                    audioProcess.clear();
                }
            }
        }
    }

    @Override
    public long getDuration() {
        // Returns 0 when no player exists; otherwise it returns the player's own value.
        if (mediaPlayer != null) {
            return mediaPlayer.getDuration();
        }
        return 0;
    }

    @Override
    public long getPosition() {
        if (mediaPlayer != null) {
            return mediaPlayer.getCurrentPosition();
        }
        return 0;
    }


    public void updateVolume() {
        // Both headset branches apply the same scale: a volume of 1.0 gives 0.18 on each channel,
        // and 0.5 gives 0.09.
        if (mediaPlayer != null) {
            if (headsetConnected && surroundEnabled) {
                float adjustedVolume = volume * 0.18f;
                mediaPlayer.setVolume(adjustedVolume, adjustedVolume);
            } else {
                float adjustedVolume = volume * 0.18f;
                mediaPlayer.setVolume(adjustedVolume, adjustedVolume);
            }
        }
    }

    @Override
    public void setLooping(boolean looping) {
        this.surroundEnabled = looping;
        synchronized (surroundLock) {
            if (!looping && surroundMixer != null) {
                surroundMixer.release();
                surroundMixer = null;
            }
        }
        if (surroundEnabled) {
            if (surroundMixer == null) {
                // The mixer uses the sampleRate set at this moment; a later configure() does not
                // rebuild it.
                surroundMixer = new AudioPlayer(sampleRate);
            }
        }
    }


    public Context getContext() {
        // Falls back to the application context when no reference is held or the weak reference
        // has been cleared, as it is after release().
        if (contextRef == null) {
            return CommonUtils.appContext;
        }
        Context context = contextRef.get();
        return context == null ? CommonUtils.appContext : context;
    }

    /** Logs a music event of a business and keeps it as the current one, so a new session can log it again. */
    public void logEvent(int eventType, String bizId, int bizType, String source) {
        currentEventType = eventType;
        currentBizId = bizId;
        currentBizType = bizType;
        currentSource = source;
        android.util.Log.i("SurroundMusic", "event " + eventType + " biz " + bizId + "/" + bizType + " source " + source);
    }

    public boolean isPlayable() {
        // Accepts any state other than -1, 0 and 1, which covers states 2 to 5 set by the
        // listeners, play and prepare.
        return mediaPlayer != null && playState != -1 && playState != 0 && playState != 1;
    }

    public void configure(int i, int i2, int i3, String str) {
        // Any difference in frame size, sample rate, channels or tag forces a rebuild; the method
        // returns early only when nothing changed and a processor already exists.
        boolean audioParamsChanged = this.frameSize != i || this.sampleRate != i2 || this.channels != i3 || !this.processorTag.equals(str);
        if (!audioParamsChanged && this.audioProcess != null) {
            return;
        }
        int level = AppLogger.localLevel;
        AppLogger.AudioGlobalsHolder.instance.getClass();
        this.frameSize = i;
        this.sampleRate = i2;
        this.channels = i3;
        // Reallocated to one frame's byte size, which replaces any buffer held before.
        this.pendingBuffer = ByteBuffer.allocate(i);
        this.processorTag = str;

        // An existing processor is replaced only when the parameters changed; if there is none
        // yet, one is created.
        if (this.audioProcess != null) {
            if (audioParamsChanged) {
                this.audioProcess.release();
                this.audioProcess = new AudioProcess();
            }
        } else {
            this.audioProcess = new AudioProcess();
        }

        // Half the frame size is passed; for example, configure(4096, 44100, 2, tag) opens the
        // effect with (44100, 2, 2048).
        this.audioProcess.openSabineEf(this.sampleRate, this.channels, this.frameSize / 2);
        this.audioProcess.setSlaveAudioGain(1);
        this.audioProcess.setSlaveAudioLevel(1);
        this.audioProcess.setMasterAudioLevel(1);

        // The stored tune, AEF, EQ and effect-type settings are reapplied so they carry over to a
        // newly built processor.
        int i6 = this.tuneLevel;
        boolean i7 = this.tuneEnabled;
        this.tuneLevel = i6;
        this.tuneEnabled = i7;
        if (this.audioProcess != null) {
            this.audioProcess.adjustTune(i6, i7);
        }

        int i8 = this.aefLevel;
        boolean i9 = this.aefEnabled;
        this.aefLevel = i8;
        this.aefEnabled = i9;
        if (this.audioProcess != null) {
            this.audioProcess.adjustAef(i8, i9);
        }

        int i10 = this.eqLevel;
        boolean i11 = this.eqEnabled;
        this.eqLevel = i10;
        this.eqEnabled = i11;
        if (this.audioProcess != null) {
            this.audioProcess.adjustEQ(i10, i11);
        }

        int i12 = this.audioEffectType;
        this.audioEffectType = i12;
        if (this.audioProcess != null) {
            this.audioProcess.setAudioEffectType(i12);
        }

        // The surround processor, and the sink below it, are repointed only when the processor or
        // the channel count differs. The new processor's extra surround frames are cleared first,
        // and the sink also gets configChanged set.
        if (this.surroundProcessor != null) {
            LocaleUtils surroundProcessor = this.surroundProcessor;
            AudioProcess audioProcess = this.audioProcess;
            int i13 = this.channels;
            if (audioProcess != null) {
                boolean differentProcessor = audioProcess != surroundProcessor.processor;
                boolean differentChannel = i13 != surroundProcessor.channelCount;
                if (differentProcessor || differentChannel) {
                    audioProcess.clearSurroundExtraFrames();
                    surroundProcessor.processor = audioProcess;
                    surroundProcessor.channelCount = i13;
                }
            }
        }

        if (this.audioSink != null) {
            AudioSink audioSink = this.audioSink;
            AudioProcess audioProcess = this.audioProcess;
            int i14 = this.channels;
            if (audioProcess != null) {
                boolean differentProcessor = audioProcess != audioSink.processor;
                boolean differentChannel = i14 != audioSink.channelCount;
                if (differentProcessor || differentChannel) {
                    audioProcess.clearSurroundExtraFrames();
                    audioSink.processor = audioProcess;
                    audioSink.channelCount = i14;
                    audioSink.configChanged = true;
                }
            }
        }
    }

    /**
     * Replaces any existing player with a new one for the source and starts asynchronous
     * preparation, which onPrepared later finishes. A null source leaves no player and state 0.
     */
    public void createPlayer(String source) {
        int level = AppLogger.localLevel;
        AppLogger.AudioGlobalsHolder.instance.getClass();
        sourceUrl = source;
        playState = 0;
        // The old player is stopped and released first, so only one player exists at a time.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }

        if (sourceUrl != null) {
            try {
                IjkMediaPlayer player = new IjkMediaPlayer(this.getContext());
                mediaPlayer = player;
                player.setOnPreparedListener(this.preparedListener);
                mediaPlayer.setOnCompletionListener(this.completionListener);
                mediaPlayer.setOnErrorListener(this.errorListener);
                mediaPlayer.setOnBufferingUpdateListener(this.bufferingListener);
                mediaPlayer.setOnInfoListener(this.infoListener);
                mediaPlayer.setOnSeekCompleteListener(this.seekListener);

                // When both conditions hold, rawDataListener takes effect because it is set last.
                if (headsetConnected) {
                    mediaPlayer.setMediaDataCallback(mediaDataListener);
                }
                if (mediaDataCallbackEnabled) {
                    mediaPlayer.setMediaDataCallback(rawDataListener);
                }

                mediaPlayer.setDataSource(sourceUrl.toString());
                mediaPlayer.setMediaDateCallbackFlags(1);
                mediaPlayer.setPropertyLong(20024, 44100);

                // With 2 channels two properties are set; any other channel count sets just one,
                // with the value 1.
                if (channels == 2) {
                    mediaPlayer.setPropertyLong(20022, 2);
                    mediaPlayer.setPropertyLong(20023, 3);
                } else {
                    mediaPlayer.setPropertyLong(20022, 1);
                }

                // Returns at once; preparedListener completes the setup later.
                mediaPlayer.prepareAsync();
            } catch (IOException ioException) {
                AppLogger.AudioGlobalsHolder.instance.getClass();
            } catch (IllegalArgumentException argumentException) {
                AppLogger.AudioGlobalsHolder.instance.getClass();
            }
        }
    }

    public void registerReceivers() {
        // Unregisters first so repeated calls do not stack receivers; any exception is swallowed,
        // and headsetConnected then keeps its old value.
        unregisterReceivers();

        try {
            headsetReceiver = new HeadsetReceiver();
            bluetoothReceiver = new BluetoothReceiver();
            headsetFilter = new IntentFilter();
            headsetFilter.addAction("android.intent.action.HEADSET_PLUG");

            if (getContext() != null) {
                getContext().registerReceiver(headsetReceiver, headsetFilter);
                getContext().registerReceiver(bluetoothReceiver, new IntentFilter("android.bluetooth.adapter.action.CONNECTION_STATE_CHANGED"));
                // Seeds headsetConnected from the wired-headset state at the moment of
                // registration.
                headsetConnected = ((AudioManager) getContext().getSystemService("audio")).isWiredHeadsetOn();
            }
        } catch (Exception e) {
            // ignore
        }
    }

    public void unregisterReceivers() {
        // Unregistering the headset receiver also stops the surround decoder through its
        // release(); an exception in the first step skips the rest.
        try {
            if (getContext() != null) {
                if (headsetReceiver != null) {
                    getContext().unregisterReceiver(headsetReceiver);
                    headsetReceiver.release();
                    headsetReceiver = null;
                }
                if (bluetoothReceiver != null) {
                    getContext().unregisterReceiver(bluetoothReceiver);
                    bluetoothReceiver.release();
                    bluetoothReceiver = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void releaseDecoder() {
        LocaleUtils localeUtils = surroundProcessor;
        if (localeUtils != null) {
            LocaleUtils.DecodeThread decodeThread = localeUtils.decodeThread;
            if (decodeThread != null) {
                // The stop flags are set and signalAll runs before join, so a decode thread
                // waiting on the condition wakes up and sees the flags.
                decodeThread.lock.lock();
                decodeThread.stopping = true;
                decodeThread.lock.unlock();
                decodeThread.owner.getClass();

                LocaleUtils.DecodeThread thread = localeUtils.decodeThread;
                thread.stopping = true;
                thread.cancelled = true;
                thread.lock.lock();
                thread.condition.signalAll();
                thread.lock.unlock();
                thread.owner.getClass();

                try {
                    // If join is interrupted, decodeThread stays set and the method carries on
                    // with the writer thread.
                    localeUtils.decodeThread.join();
                    localeUtils.decodeThread = null;
                } catch (InterruptedException e) {
                    // ignore
                }
            }

            LocaleUtils.WriterThread writerThread = localeUtils.writeThread;
            if (writerThread != null) {
                writerThread.cancelled = true;
                writerThread.stopping = true;

                try {
                    writerThread.join();
                    localeUtils.writeThread = null;
                } catch (InterruptedException e) {
                    // ignore
                }
            }

            RandomAccessFile file = localeUtils.file;
            if (file != null) {
                try {
                    file.close();
                    localeUtils.file = null;
                } catch (IOException e) {
                    // ignore
                }
            }

            surroundProcessor = null;
        }

        // Cleared even when no surround processor exists, so SurroundEventCallback stops
        // forwarding events.
        LocaleUtils.listener = null;

        // The shared decoder is released and its holder cleared whether or not a surround
        // processor existed.
        AppHolder app = LocaleUtils.appHolder;
        if (app != null) {
            DecodeAudioFile decode = app.decoder;
            if (decode != null) {
                decode.release();
                app.decoder = null;
            }
            LocaleUtils.appHolder = null;
        }
    }

    public void notifyHeadsetChanged() {
        // Used after a plug-in; it does the same buffer-lock wait and sink update as the unplug
        // branch of HeadsetReceiver.
        if (surroundProcessor != null) {
            LocaleUtils localeUtils = surroundProcessor;
            Object lock = localeUtils.bufferLock2;
            // waits until the processor releases its buffer lock
            synchronized (lock) {
            }
        }
        if (audioSink != null) {
            audioSink.setHeadsetConnected(headsetConnected);
        }
    }

    public void release() {
        // Receivers go first, which also stops the decoder threads. contextRef is cleared last,
        // because unregisterReceivers must reach the same context the receivers were registered
        // on.
        unregisterReceivers();
        super.release4();
        mediaDataCallbackEnabled = false;

        if (mediaPlayer != null) {
            // The data callback is detached before stop, so no more decoded chunks reach writeData
            // during teardown.
            mediaPlayer.setMediaDataCallback(null);
            mediaPlayer.stop();
            mediaPlayer.release();
            playState = 0;
            mediaPlayer = null;
        }

        synchronized (surroundLock) {
            if (surroundMixer != null) {
                surroundMixer.release();
                surroundMixer = null;
            }
        }

        streamer = null;
        headsetReceiver = null;
        bluetoothReceiver = null;

        SdkConfig sdkConfig = SdkConfig.InstanceHolder.instance;
        boolean primaryLimitEnabled = sdkConfig.primaryLimit == 1;
        // The detector is freed only under the same SdkConfig condition that lets process() create
        // it.
        if (primaryLimitEnabled && sdkConfig.secondaryLimit == 0) {
            synchronized (vadLock) {
                if (vadDetector != null) {
                    vadDetector.releaseVad();
                    vadDetector = null;
                }
            }
        }

        if (contextRef != null) {
            contextRef.clear();
        }
    }
}
