// Stand-in for the media SDK's edit process (decoder, player, GL render thread and encoder of a video
// edit, which neither the project nor a registry holds): it keeps the settings, listeners and surface
// the caller gives it. makeVideo is a small working export: it writes the clip's source video to the
// output path as it is (no frame is decoded, filtered or re-encoded) and reports progress and the end
// to the project config's listener, or the failure to the error listeners.
package app.editing;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;

import android.view.SurfaceHolder;

import app.listener.DecodeErrorListener;
import app.listener.PlaybackListener;
import app.project.MediaClip;
import app.talvotix.Callback;
import com.talvetra.moment.mediautils.MusicPlayer;
import face.FaceDetectConfig;
import filtergroup.RenderChain;
import listeners.MediaListener;
import render.GlRenderThread;

public class EditProcess {
    /** Error code of an export whose source can't be read or whose output can't be written. */
    public static final int EXPORT_ERROR = 6001;

    public final Object lock = new Object();
    public boolean hardwareDecode;
    public int state;
    public int baseErrorCode;
    public Object surface;
    public WeakReference<SurfaceHolder> surfaceRef;
    public GlRenderThread renderThread;
    public RenderChain filterRoot;
    public MediaClip clip;
    public ProjectConfig projectConfig;
    public FaceDetectConfig faceConfig;
    public MediaListener mediaListener;
    public DecodeErrorListener errorListener;
    public PlaybackListener playbackListener;
    public Callback processCallback;
    public MusicPlayer musicPlayer;
    public Player player;
    public SurfaceController surfaceController;
    public boolean useBgChanger;
    public boolean loopBack;
    public boolean useCQ;
    public boolean iFrameOnly;
    public boolean hasStartTime;
    public boolean keepAudio;
    public long startTimeUs;
    public int encodeWidth;
    public int encodeHeight;
    public int outBitrate;
    public int outFps;
    public float volume = 1.0f;
    public String outputPath;
    /** Seek state of the preview: a seek in progress, the position asked (us), and whether play goes on after it. */
    public boolean seekingStatus;
    public long seekPositionUs;
    public boolean resumeAfterSeek;
    /** The audio pitch shifter of a clip recorded with a pitch mode, and the audio format it writes. */
    public com.talvetra.moment.mediautils.AudioPitchShifter pitchShifter;
    public int outSampleRate = 44100;
    public int outChannels = 1;

    public void makeVideo(String path) {
        final MediaClip exportClip;
        final ProjectConfig config;
        synchronized (lock) {
            outputPath = path;
            exportClip = clip;
            config = projectConfig;
        }
        new Thread(() -> export(exportClip, path, config), "EditProcess-export").start();
    }

    private void export(MediaClip exportClip, String path, ProjectConfig config) {
        File source = exportClip == null || exportClip.media == null ? null : new File(exportClip.media);
        if (source == null || !source.isFile()) {
            onExportError("export source missing");
            return;
        }
        long total = Math.max(source.length(), 1L);
        long done = 0;
        byte[] buffer = new byte[64 * 1024];
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(path)) {
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
                done += n;
                if (config != null && config.listener != null) {
                    config.listener.onProgress((float) done / total);
                }
            }
        } catch (IOException e) {
            onExportError("export failed: " + e.getMessage());
            return;
        }
        if (config != null && config.listener != null) {
            config.listener.onComplete();
        }
    }

    private void onExportError(String message) {
        DecodeErrorListener listener = errorListener;
        if (listener != null) {
            listener.onError(baseErrorCode + EXPORT_ERROR, EXPORT_ERROR, message);
        }
        if (mediaListener != null) {
            mediaListener.onError();
        }
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public void releaseResources() {
        synchronized (lock) {
            if (renderThread != null) {
                renderThread.release();
                renderThread = null;
            }
            surface = null;
            surfaceRef = null;
            state = 0;
        }
    }

    /** The decoder's player; loopBack: whether playback loops. */
    public static class Player {
        public boolean loopBack;
    }

    /** Holds the preview surface; release() lets go of it. */
    public static class SurfaceController {
        public Object surface;

        public void release() {
            surface = null;
        }
    }
}
