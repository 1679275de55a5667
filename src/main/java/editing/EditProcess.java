// Stand-in for the media SDK's edit process (decoder, player, GL render thread and encoder of a video
// edit, which neither the project nor a registry holds): it keeps the settings, listeners and surface
// the caller gives it; makeVideo records the export asked for, and no frame is decoded or encoded.
package editing;

import java.lang.ref.WeakReference;

import android.view.SurfaceHolder;

import app.activity.AudioVolumeAdapter;
import app.listener.DecodeErrorListener;
import app.project.MediaClip;
import app.talvotix.Callback;
import callback.PlaybackListener;
import com.talvetra.moment.mediautils.q_2;
import config.ProjectConfig;
import face.FaceDetectConfig;
import filtergroup.RenderChain;
import render.GlRenderThread;

public class EditProcess {
    public final Object lock = new Object();
    public boolean hardwareDecode;
    public int state;
    public int errorBase;
    public Object surface;
    public WeakReference<SurfaceHolder> holderRef;
    public GlRenderThread renderThread;
    public RenderChain filterRoot;
    public MediaClip clip;
    public ProjectConfig projectConfig;
    public FaceDetectConfig faceConfig;
    public AudioVolumeAdapter mediaListener;
    public DecodeErrorListener decodeErrorListener;
    public PlaybackListener playbackListener;
    public Callback processCallback;
    public q_2 musicPlayer;
    public Player player;
    public SurfaceController surfaceController;
    public boolean useBgChanger;
    public boolean loopBack;
    public boolean useCQ;
    public boolean hasStartTime;
    public boolean keepAudio;
    public long startTimeUs;
    public int encodeWidth;
    public int encodeHeight;
    public int outBitrate;
    public int outFps;
    public float volume = 1.0f;
    public String outputPath;

    public void makeVideo(String path) {
        synchronized (lock) {
            outputPath = path;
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
            holderRef = null;
            state = 0;
        }
    }

    /** The decoder's player; s: whether playback loops. */
    public static class Player {
        public boolean s;
    }

    /** Holds the preview surface; c() lets go of it. */
    public static class SurfaceController {
        public Object surface;

        public void c() {
            surface = null;
        }
    }
}
