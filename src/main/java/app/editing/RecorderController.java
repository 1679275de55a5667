/*
 * Owns a lazily created Recorder together with the settings and listeners meant for it, and guards
 * both with one lock. prepare copies the RecordConfig into the shared RecordParams, creates the
 * Recorder on first use, pushes every stored setting into it, and runs its prepare. setOutputPaths
 * then starts recording, release tears the Recorder down, and reset clears stored listeners.
 * setFilterListener reaches a live Recorder at once. Plain field writes take effect only at the
 * next prepare.
 */
package app.editing;

import android.content.Context;
import android.hardware.camera2.CameraManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import com.galravan.mdlog.MDLog;
import com.talvetra.moment.mediautils.CameraInput;
import com.talvetra.moment.mediautils.FrameProcessor;

import java.lang.ref.WeakReference;
import java.util.List;

import camera.Camera2Source;
import camera.CameraSource;
import capture.CaptureCallback;
import config.RecordConfig;
import config.RecordParams;
import settings.RecorderInfo;
import listeners.BeautyListener;
import listeners.EffectListener;
import listeners.FrameDataListener;
import listeners.MediaListener;
import listeners.MusicListener;
import listeners.StickerListener;
import recorder.Recorder;

public final class RecorderController {
    /**
     * Only a true value is forwarded in prepare; false leaves the recorder's setting as it was.
     */
    public boolean featureEnabled;
    public MusicListener musicListener = null;
    public EffectListener effectListener = null;
    public BeautyListener beautyListener = null;
    public StickerListener stickerListener = null;
    public CameraSource.FrameListener filterListener;
    public MediaListener errorListener = null;
    /**
     * Held weakly so the controller does not keep the preview surface alive; release clears it.
     */
    public WeakReference<SurfaceHolder> previewHolder;
    public boolean flashEnabled = false;
    public float gain;
    public float zoomLevel = 0.0f;
    public int bitrate = 104;
    /**
     * When null, prepare leaves the recorder's camera choice untouched.
     */
    public String cameraId = null;
    public boolean paused = false;
    public VideoEngine.SizeHint sizeHint = null;
    public Recorder recorder;
    public RecordConfig config;
    public List<String> outputPaths;
    public Handler mainHandler;
    /**
     * Guards recorder and the stored settings. Every public method except applyConfig takes it,
     * and applyConfig is reached under it through prepare.
     */
    public final Object lock = new Object();
    /**
     * A single params object, overwritten by applyConfig on each prepare; the first Recorder is
     * built from it.
     */
    public final RecordParams recordState = new RecordParams();

    public RecorderController() {
        // The handler is bound to the main looper; release sets it to null and only the
        // constructor creates it.
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Copies each RecordConfig field into recordState one by one; recordConfig and its size must
     * be non-null. Called alone, it writes without the lock.
     */
    public final void applyConfig(RecordConfig recordConfig) {
        RecordParams params = this.recordState;
        params.width = recordConfig.size.width;
        params.height = recordConfig.size.height;
        params.frameRate = recordConfig.frameRate;
        params.videoBitrate = recordConfig.videoBitrate;
        params.rotation = recordConfig.rotation;
        params.audioSampleRate = recordConfig.audioSampleRate;
        params.audioBitrate = recordConfig.audioBitrate;
        params.audioChannels = recordConfig.audioChannels;
        params.audioBitDepth = recordConfig.audioBitDepth;
        params.keyFrameInterval = recordConfig.keyFrameInterval;
        params.encoderProfile = recordConfig.encoderProfile;
        params.mirrored = recordConfig.mirrored;
        params.cameraFacing = recordConfig.cameraFacing;
        params.cameraRotation = recordConfig.cameraRotation;
        params.hardwareEncode = recordConfig.hardwareEncode;
        params.stabilization = recordConfig.stabilization;
        params.softwareAudio = recordConfig.softwareAudio;
        params.maxDuration = recordConfig.maxDuration;
    }

    /**
     * Returns true only when Recorder.prepare succeeds; a false result or a thrown Exception is
     * logged and yields false. A Recorder built earlier is reused, so a new config reaches it
     * through recordState and the prepare call, not through construction.
     */
    public final boolean prepare(Context context, int mode, RecordConfig recordConfig) {
        synchronized (lock) {
            this.config = recordConfig;
            applyConfig(recordConfig);
            RecordParams params = this.recordState;
            params.getClass();
            boolean isCamera2 = false;
            // Built once and kept until release sets it to null.
            if (this.recorder == null) {
                this.recorder = new Recorder(params);
                String str = "RecoderUtils";
                MDLog.i(str, params.toString() + " isAR = false");
            }
            this.recorder.getClass();
            this.recorder.musicListener = this.musicListener;
            this.recorder.getClass();
            this.recorder.setFrameListener(this.filterListener);
            this.recorder.getClass();
            this.recorder.effectListener = this.effectListener;
            this.recorder.errorListener = this.errorListener;
            this.recorder.setFlashEnabled(this.flashEnabled);
            this.recorder.setGain(this.gain);
            this.recorder.setZoomLevel(this.zoomLevel);
            this.recorder.setBitrate(this.bitrate);
            this.recorder.getClass();
            // Whenever the recorder has a processor, it gets a new empty FrameDataListener,
            // replacing any earlier one.
            FrameDataListener frameDataListener = new FrameDataListener() {};
            FrameProcessor processor = this.recorder.processor;
            if (processor != null) {
                processor.frameDataListener = frameDataListener;
            }
            this.recorder.getClass();
            this.recorder.beautyListener = this.beautyListener;
            FrameProcessor attachedProcessor = this.recorder.processor;
            this.recorder.getClass();
            this.recorder.stickerListener = this.stickerListener;
            String str2 = this.cameraId;
            if (str2 != null) {
                this.recorder.setCameraId(str2);
            }
            if (this.recorder.processor != null) {
                MDLog.i("ImageProcess", "need feature data false");
            }
            FrameProcessor featureProcessor = this.recorder.processor;
            this.recorder.setPaused(this.paused);
            this.recorder.sizeHint = this.sizeHint;
            this.recorder.getClass();
            // A null list leaves the recorder's output paths as they were.
            if (this.outputPaths != null) {
                this.recorder.setOutputPaths(this.outputPaths);
            }
            if (this.featureEnabled) {
                this.recorder.setFeatureEnabled(this.featureEnabled);
            }
            // Camera2 sources need the context to reach the CameraManager.
            CameraInput input = this.recorder.cameraInput;
            if (input != null) {
                CameraSource cameraSource = input.cameraSource;
                if (cameraSource != null) {
                    isCamera2 = cameraSource instanceof Camera2Source;
                }
                if (isCamera2) {
                    Camera2Source camera2Source = (Camera2Source) cameraSource;
                    // A null context is stored as well, but cameraManager then keeps its previous
                    // value.
                    camera2Source.context = context;
                    if (context != null) {
                        camera2Source.cameraManager = (CameraManager) context.getSystemService("camera");
                    }
                }
            }
            try {
                // This runs after every setting above is pushed, so the recorder prepares with
                // those listeners and options in place.
                if (!this.recorder.prepare(mode, recordConfig)) {
                    MDLog.i("RecoderUtils", "Recoder prepare failed !!!");
                    return false;
                }
            } catch (Exception e) {
                MDLog.e("RecoderUtils", "Record prepare failed ! ", e);
                return false;
            }
            MDLog.i("RecoderUtils", "Recoder prepare success !!!");
            return true;
        }
    }

    /**
     * Releases and drops the Recorder, clears the preview reference and the handler, then calls
     * reset. reset takes the same lock again, which Java's reentrant monitors allow. The next
     * prepare builds a fresh Recorder.
     */
    public final void release() {
        synchronized (this.lock) {
            if (this.recorder != null) {
                this.recorder.release();
                this.recorder = null;
            }
            if (this.previewHolder != null) {
                this.previewHolder.clear();
            }
            if (this.mainHandler != null) {
                this.mainHandler = null;
            }
            reset();
        }
    }

    public final void pollRecorder() {
        synchronized (this.lock) {
            Recorder current = this.recorder;
        }
    }

    /**
     * Stores the listener for later prepares and forwards it to a live Recorder; null detaches it.
     */
    public final void setFilterListener(CameraSource.FrameListener listener) {
        synchronized (this.lock) {
            this.filterListener = listener;
            if (this.recorder != null) {
                this.recorder.setFrameListener(listener);
            }
        }
    }

    public final void ensureRecorder() {
        synchronized (this.lock) {
            Recorder current = this.recorder;
        }
    }


    /**
     * Wraps the holder weakly, so it can be collected once the caller lets it go.
     */
    public final void setPreviewHolder(SurfaceHolder surfaceHolder) {
        synchronized (this.lock) {
            this.previewHolder = new WeakReference<>(surfaceHolder);
        }
    }

    /**
     * Starts recording on the prepared Recorder and does nothing if none exists. config is always
     * set when recorder exists, since only prepare creates it. The rotation is refreshed from
     * config and the music listener is pushed again first.
     */
    public final void setOutputPaths(String str, String str2, CaptureCallback callback) {
        synchronized (this.lock) {
            if (this.recorder != null) {
                this.recordState.rotation = this.config.rotation;
                this.recorder.musicListener = this.musicListener;
                // An empty or null str keeps the recorder's existing video path. If that is empty
                // too, a RuntimeException is thrown and the lock is released on the way out.
                if (!TextUtils.isEmpty(str)) {
                    this.recorder.videoOutputPath = str;
                } else if (!TextUtils.isEmpty(this.recorder.videoOutputPath)) {
                } else {
                    MDLog.e("RecoderUtils", "Video Output is Null!");
                    throw new RuntimeException("Video Output is Null!");
                }
                // An empty str2 leaves the recorder's extra output path unchanged.
                if (!TextUtils.isEmpty(str2)) {
                    this.recorder.extraOutputPath = str2;
                }
                this.recorder.startRecord(callback);
            }
        }
    }

    /**
     * Returns null before prepare or after release.
     */
    public final RecorderInfo getRecorderInfo() {
        synchronized (this.lock) {
            if (this.recorder != null) {
                return this.recorder.getInfo();
            }
            return null;
        }
    }

    /**
     * Clears the music, effect and filter listeners on the controller and on any live Recorder.
     * Each step holds the lock separately, so another thread may act between steps. Beauty,
     * sticker and error listeners stay set.
     */
    public final void reset() {
        synchronized (this.lock) {
            this.musicListener = null;
            if (this.recorder != null) {
                this.recorder.musicListener = null;
            }
        }
        ensureRecorder();
        synchronized (this.lock) {
            this.effectListener = null;
            if (this.recorder != null) {
                this.recorder.effectListener = null;
            }
        }
        setFilterListener(null);
        pollRecorder();
    }
}
