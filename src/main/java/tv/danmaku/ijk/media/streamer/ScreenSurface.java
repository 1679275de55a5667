/*
 * Runs a dedicated render thread that owns an EGL context, takes frames from a SurfaceTexture and
 * draws each one to a screen window surface, or to an offscreen pbuffer when no screen is set.
 * While encoding is active it also draws to an encoder input surface or to an offscreen output for
 * frames pulled with take(). Public calls do no GL work themselves: they set volatile request
 * flags under mActiviteSyncObject and wait, and the render thread serves those flags at the top of
 * each loop and then calls notifyAll. onFrameAvailable wakes the loop through mFrameSyncObject.
 * release() sets the exit flag and joins the thread, which tears down EGL itself. The loop also
 * measures frame rate and per-frame costs.
 */
package tv.danmaku.ijk.media.streamer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.view.Surface;

import effects.DeferredViewAction2;

import com.talvetra.mediacore.strinf.VideoQuality;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

import media.camera.FrameData;

import codec.CodecSurfaceManager;

import project.android.imageprocessing.filter.b;

import filter.FilterBase;

public class ScreenSurface implements SurfaceTexture.OnFrameAvailableListener
{
    /*
      渲染线程
     */
    public class RenderThread extends Thread {
        /**
         * Frame-rate sampling state. Times are microseconds taken from System.nanoTime()/1000, and
         * only the render thread touches them.
         */
        long count=0;

        int frameCount = 0;
        int totalElapsed = 0;
        ScreenSurface mOwr;
        final int TIMEOUT_MS = 1000 / 25;

        /**
         * Set true when a codec-add request is served and false when a remove is served, both on
         * the render thread.
         */
        volatile boolean isRecording = false;

        long lastTime;

        long nowTime;

        public RenderThread(ScreenSurface owr, String name) {
            super(name);
            this.mOwr = owr;
        }

        /**
         * Signals that the thread has started, then loops. Each pass serves pending requests,
         * waits up to 40 ms for a frame, draws it, and checks for exit.
         */
        @Override
        public void run() {
            // The constructor holds mThreadSyncObject from before start() until its wait(), so
            // this notify cannot fire before the constructor is waiting.
            synchronized (mThreadSyncObject) {
                mThreadSyncObject.notifyAll();
            }
            while (true) {
                synchronized (mActiviteSyncObject) {
                    // mNeedActiveSurface starts true, so the first pass runs setup with a null
                    // screen surface. That builds a pbuffer, the renderer and the input
                    // SurfaceTexture. The buffer swap happens only when a window surface exists.
                    if (mNeedActiveSurface) {
                        activiteSurface_l();
                        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
                        if (mEGLSurface != EGL10.EGL_NO_SURFACE) {
                            mEGL.eglSwapBuffers(mEGLDisplay, mEGLSurface);
                        }
                    }
                    if (mNeedSetFilter) {
                        selectFilter_l();
                    }
                    if (mAddCodecSurface) {
                        addMediaCodecSurface_l(mMediaCodecSurface);
                        this.isRecording = true;
                    }
                    if (mRemoveCodecSurface) {
                        removeMediaCodecSurface_l();
                        this.isRecording = false;
                    }
                    // Runs on every pass, whether or not a request was pending, so a caller
                    // waiting on this lock wakes within one loop, about 40 ms when no frames
                    // arrive.
                    mActiviteSyncObject.notifyAll();
                }
                synchronized (mFrameSyncObject) {
                    // The bounded wait keeps the loop checking request and exit flags even when no
                    // frames arrive.
                    if (!mFrameAvailable) {
                        try {
                            mFrameSyncObject.wait(40);
                        } catch (InterruptedException unused) {

                        }
                    }
                    if (mFrameAvailable) {
                        drawImage();
                        mFrameAvailable = false;
                        this.frameCount++;
                        this.nowTime = System.nanoTime() / 1000;
                        int i = this.frameCount;
                        // The first three frames of each cycle are not summed, so the interval
                        // measured from a lastTime of 0 (at start or after a reset) is never
                        // counted.
                        if (i > 3) {
                            this.totalElapsed = (int) (((long) this.totalElapsed) + (this.nowTime - this.lastTime));
                            this.count++;
                        }
                        // On the 21st frame, count is 18 (frames 4 to 21). With frames every 40000
                        // µs, j is 40000, mRenderFRate is 1000000/40000+1 = 26, and mRenderTime is
                        // 1000/26 = 38 ms.
                        if (i > 20) {
                            long j = (long) (this.totalElapsed / this.count);
                            if (j > 0) {
                                mRenderFRate = ((int) (1000000 / j)) + 1;
                            }
                            if (ScreenSurface.this.mRenderFRate > 0) {
                                mRenderTime = 1000 / ScreenSurface.this.mRenderFRate;
                            }
                            this.count = 0;
                            this.lastTime = 0;
                            this.nowTime = 0;
                            this.totalElapsed = 0;
                            this.frameCount = 0;
                        }
                        // After a reset this stores 0, which is harmless because the next cycle
                        // skips its first three frames.
                        this.lastTime = this.nowTime;
                    }
                }
                // GL-side objects (codec manager, filter, renderer) are released while the context
                // still exists. The context is unbound if it is current before being destroyed.
                // The final notify wakes any caller still waiting on a request.
                if (mRenderShouldExit) {
                    if (mCodecSurfaceManager != null) {
                        mCodecSurfaceManager.release();
                        mCodecSurfaceManager = null;
                    }
                    if (mFilterWrap != null) {
                        mFilterWrap.destroy();
                        mFilterWrap = null;
                    }
                    if (mTextureRender != null) {
                        mTextureRender.release();
                        mTextureRender = null;
                    }
                    if (mEGL != null) {
                        mEGL.eglDestroySurface(mEGLDisplay, mEGLSurface);
                        mEGL.eglDestroySurface(mEGLDisplay, mEGLDumpSurface);
                        if (mEGL.eglGetCurrentContext().equals(mEGLContext)) {
                            EGL10 egl10 = mEGL;
                            EGLDisplay eGLDisplay = mEGLDisplay;
                            EGLSurface eGLSurface = EGL10.EGL_NO_SURFACE;
                            egl10.eglMakeCurrent(eGLDisplay, eGLSurface, eGLSurface, EGL10.EGL_NO_CONTEXT);
                        }
                        mEGL.eglDestroyContext(mEGLDisplay, mEGLContext);
                        mEGL.eglTerminate(mEGLDisplay);
                        mEGL = null;
                    }
                    mScreenSurface = null;
                    synchronized (mActiviteSyncObject) {
                        mActiviteSyncObject.notifyAll();
                    }
                    return;
                }
            }
        }
    }

    private static final int EGL_OPENGL_ES2_BIT = 4;
    long renderLoop = 0;
    public boolean mReadYUV = true;
    /**
     * Defaults reported until the first 21-frame measurement replaces them.
     */
    public int mRenderFRate = 20;
    public int mRenderTime = 30;
    /**
     * Millisecond sums for the codec and display draw costs. They are divided by renderLoop in the
     * getters to give averages.
     */
    long renderToCT = 0;
    long renderToDT = 0;
    private static final String TAG = "ScreenSurface";

    private EGL10 mEGL = null;
    private EGLDisplay mEGLDisplay = EGL10.EGL_NO_DISPLAY;
    /**
     * Config specs used by eglSetup: this one when a window surface is given,
     * mPbAttribListbAttribList for the offscreen pbuffer.
     */
    int[] mAttribList = new int[]{12322, 8, 12323, 8, 12324, 8, 12339, 4, 12352, 4, 12344};
    /**
     * Attribute list passed to eglCreateContext.
     */
    int[] attrib_list = new int[]{12440, 2, 12344};
    EGLConfig[] mConfigs = null;
    private EGLContext mEGLContext = EGL10.EGL_NO_CONTEXT;
    private EGLSurface mEGLDumpSurface = EGL10.EGL_NO_SURFACE;
    private EGLSurface mEGLSurface = EGL10.EGL_NO_SURFACE;
    int[] mNumConfigs = null;
    int[] mPbAttribListbAttribList = new int[]{12324, 8, 12323, 8, 12322, 8, 12339, 1, 12352, 4, 12344};
    private volatile boolean mSoftCodec = false;
    long mYUVNum = 0;
    /**
     * eglSetup overwrites slots 1 and 3 with the output width and height before every pbuffer
     * creation, so the initial values are never used.
     */
    int[] mSurfaceAttribs = new int[]{12375, 192, 12374, 320, 12344};
    private final Lock mThreadSyn = new ReentrantLock();
    /**
     * Input surface backed by mSurfaceTexture
     */
    private Surface mSurface;

    /**
     * The surface texture used to create the native surface
     */
    private SurfaceTexture mSurfaceTexture;
    private CodecSurfaceManager mCodecSurfaceManager;
    private Surface mMediaCodecSurface;
    /**
     * Guarded by mFramelsLock. clear() sets it to null during release, after which take() returns
     * null.
     */
    private LinkedList<FrameData> mSavedFrames = new LinkedList<>();
    private Object mFramelsLock = new Object();
    private VideoQuality mVideoQuality;

    /**
     * Pending filter handed to the render thread by switchFilterTo and applied in selectFilter_l.
     */
    private b mFilterWrap = null;
    private DeferredViewAction2 mFaceDetectFilter = null;
    /**
     * The native screen surface used for rendering
     */
    private Object mScreenSurface = null;

    FrameRateUpdateListener mFrameRateUpdataListener = null;

    /**
     * Guards the mFrameAvailable handoff between onFrameAvailable and the render loop.
     */
    private Object mFrameSyncObject = new Object();

    /**
     * Lock to hand requests over to the render thread
     */
    private Object mActiviteSyncObject = new Object();

    /**
     * Signals that the render thread has started
     */
    private Object mThreadSyncObject = new Object();

    /**
     * Renderer that owns the surface texture
     */
    private ScreenRender mTextureRender = null;

    private volatile boolean mFrameAvailable;
    /**
     * One-element arrays because eglQuerySurface writes its result into an int[]. A zero here
     * blocks makeCurrent.
     */
    private int[] mScreenWidth = new int[1]; 
    private int[] mScreenHight = new int[1];
    private int mLastError = 0;
    private int mOutImgW = 352;
    private int mOutImgH = 640;
    /**
     * Both stay 0 until setCutRange accepts a range. updateCamera passes them to the renderer.
     */
    private int mLowerLimit = 0;
    private int mUpperLimit = 0;

    private Bitmap mWaterMark = null;
    /**
     * Millisecond timestamp of the last frame that was not dropped. drawImage uses it for
     * throttling.
     */
    private long mLoopBeginTriger = 0;
    private int[] mValue = new int[1];
    /**
     * True only while a window surface is active. It chooses between screen drawing and offscreen
     * drawing in drawImage.
     */
    private volatile boolean mNeedRending = false;
    private volatile boolean mNeedActiveSurface = true;
    private volatile boolean mNeedSetFilter = false;
    private volatile boolean mAddCodecSurface = false;
    private volatile boolean mRemoveCodecSurface = false;
    /**
     * Sets the minimum spacing of encoded frames: 25 gives 1000/25 = 40 ms.
     */
    private volatile int mEncoderFrameRate = 25;
    private volatile boolean mDropFrame = false;
    /**
     * Created during field initialization, before the constructor body starts it.
     */
    private RenderThread mRenderThread = new RenderThread(this, "ijkStrRender");
    private volatile boolean mRenderShouldExit = false;
    /**
     * Default 16:9 scale. It is given to the renderer at setup and replaced by setPreviewScale.
     */
    private PointF previewScale = new PointF(16.0f, 9.0f);

    public static interface FrameRateUpdateListener 
    {
        public void frameRateUpdate(int renderFRate);
        public void frameRateUpdateInfo(String id, int informationCode);
    }

    public interface PostDrawImageCallback
    {
        void postDrawImage(int textureId);
    }

    /**
     * @param outWidth assign out image width
     * @param outHeight assign out image height
     */
    public ScreenSurface(int outWidth, int outHeight) {
        mOutImgH = outHeight;
        mOutImgW = outWidth;
        // wait() returns as soon as run() begins, before the first activation, so getSurface() can
        // still return null right after construction.
        synchronized (mThreadSyncObject) {
            try {
                if (mRenderThread != null) {
                    mRenderThread.start();
                }
                mThreadSyncObject.wait();
            } catch (InterruptedException e) { 
            } catch (Throwable th) {
                throw th;
            }
        }
        mNeedRending = false;
    }

    /**
     * Returns a frame only in soft-codec mode. It keeps the newest frame and discards the others,
     * so a slow consumer gets the latest image instead of a backlog. Returns null when no frames
     * are queued or after release.
     */
    public FrameData take() {
        FrameData fr = null;
        synchronized (mFramelsLock) {
            if (mSavedFrames == null)
                return null;
            if (mSoftCodec) {
                try {
                    fr = mSavedFrames.pollLast();
                    // Each older frame is cleared before removal, so only the returned frame stays
                    // usable.
                    Iterator it = mSavedFrames.iterator();
                    while (it.hasNext()) {
                        FrameData frameData = (FrameData) it.next();
                        frameData.clear();
                        it.remove();
                    }
                    mSavedFrames.clear();
                } catch (Exception e) {
                    return null;
                }
            }
            return fr;
        }
    }

    /**
     * Appends at the tail, so pollLast in take() gets the most recent frame.
     */
    private void putData(FrameData data) {
        synchronized (mFramelsLock) {
            try {
                mSavedFrames.offerLast(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Clears every queued frame and then sets the list to null. Later take() calls return null.
     */
    private void clear() {
        synchronized (mFramelsLock) {
            try {
                Iterator it = mSavedFrames.iterator();
                while (it.hasNext()) {
                    ((FrameData) it.next()).clear();
                    it.remove();
                }
                mSavedFrames.clear();
                mSavedFrames = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Hands a new screen surface, or null to stop on-screen drawing, to the render thread, then
     * waits for it.
     */
    public synchronized void activiteSurface(Object surface) {
        this.mLastError = 0;
        synchronized (this.mActiviteSyncObject) {
            try {
                // Passing the same non-null surface again skips the EGL rebuild. The field is
                // written under the request lock, so the render thread reads the new value on its
                // next pass.
                if (this.mScreenSurface != surface || surface == null)
                    // 如果有surface需要重新Active的话，或者Surface是NULL，则标记
                    this.mNeedActiveSurface = true;
                this.mScreenSurface = surface;
                // Waits at most 3 s. A timeout returns without error, so callers check
                // getLastErr() if they need to know the result.
                this.mActiviteSyncObject.wait(3000);
            } catch (InterruptedException e) {
            } catch (Throwable th) {
                throw th;
            }
        }
    }

    /**
     * Runs on the render thread. Rebuilds the EGL surfaces, binds the window or pbuffer, and
     * ensures the renderer exists.
     */
    private void activiteSurface_l() {
        try {
            eglSetup(this.mScreenSurface);
        } catch (IllegalArgumentException e) {
            this.mNeedRending = false;
            setLastErr(-1);
            return;
        }
        // With no screen surface, the pbuffer is bound so the context stays usable and frames keep
        // being consumed offscreen.
        if (this.mScreenSurface == null) {
            makeUnCurrent();
            // 如果surface是空，代表停止画面渲染
            this.mNeedRending = false;
        } else {
            makeCurrent();
            this.mNeedRending = true;
        }
        // setup() builds the renderer only once, so later activations reuse its textures and the
        // SurfaceTexture.
        setup();
        this.mNeedActiveSurface = false;
    }

    /**
     * Holds this object's monitor while joining, so other synchronized calls block until the
     * render thread has torn down EGL.
     */
    public synchronized void release() {
        this.mNeedRending = false;
        try {
            if (this.mRenderThread != null) {
                this.mRenderShouldExit = true;
                try {
                    // The render thread destroys the EGL objects after seeing mRenderShouldExit.
                    // The join waits for that.
                    this.mRenderThread.join();
                } catch (InterruptedException e) {
                    this.mRenderThread.interrupt();
                }
                this.mRenderThread = null;
            }
            if (!(this.mSurface == null)) {
                this.mSurface.release();
                this.mSurface = null;
            }
        } catch (Exception e2) {
        } catch (Error e2) {
        }
        if (!(this.mWaterMark == null || this.mWaterMark.isRecycled())) {
            this.mWaterMark.recycle();
            this.mWaterMark = null;
        }
        this.mSurfaceTexture = null;
        this.mMediaCodecSurface = null;
        this.mSoftCodec = false;
        clear();
        // Only resets the handles here. The real EGL objects were destroyed on the render thread
        // before the join returned.
        this.mEGLDisplay = EGL10.EGL_NO_DISPLAY;
        this.mEGLContext = EGL10.EGL_NO_CONTEXT;
        this.mEGLSurface = EGL10.EGL_NO_SURFACE;
        this.mEGLDumpSurface = EGL10.EGL_NO_SURFACE;
        this.mEGL = null;
    }

    /**
     * Sets up display, config, context and either a window surface for the given
     * screen surface or, without one, a pbuffer surface of the output size.
     */
    private void eglSetup(Object surface) {
        if (this.mEGL == null) {
            this.mEGL = (EGL10) EGLContext.getEGL();
        }
        // A window surface is tied to one Surface object, so every activation destroys the old one
        // and unbinds the context before anything is rebuilt.
        if (this.mEGLSurface != EGL10.EGL_NO_SURFACE) {
            this.mEGL.eglDestroySurface(this.mEGLDisplay, this.mEGLSurface);
            this.mEGL.eglMakeCurrent(this.mEGLDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
            this.mEGLSurface = EGL10.EGL_NO_SURFACE;
        }
        // The display is initialized once and reused across activations until release.
        if (this.mEGLDisplay == EGL10.EGL_NO_DISPLAY) {
            this.mEGLDisplay = this.mEGL.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
            if (!this.mEGL.eglInitialize(this.mEGLDisplay, null)) {
                this.mLastError = -1;
                return;
            }
        }
        if (this.mConfigs == null) {
            this.mConfigs = new EGLConfig[1];
        }
        if (this.mNumConfigs == null) {
            this.mNumConfigs = new int[1];
        }
        // The spec depends on whether a window surface is being made or an offscreen pbuffer.
        int[] configSpec = surface != null ? this.mAttribList : this.mPbAttribListbAttribList;
        // Two-phase query: this call only counts matching configs. The second call fills an array
        // of exactly that size.
        if (!this.mEGL.eglChooseConfig(this.mEGLDisplay, configSpec, null, 0, this.mNumConfigs)) {
            this.mLastError = -1;
            return;
        }
        int numConfigs = this.mNumConfigs[0];
        if (numConfigs <= 0) {
            throw new IllegalArgumentException("No configs match configSpec");
        }
        EGLConfig[] configs = new EGLConfig[numConfigs];
        this.mEGL.eglChooseConfig(this.mEGLDisplay, configSpec, configs, numConfigs, this.mNumConfigs);
        EGLConfig config = chooseConfig(this.mEGL, this.mEGLDisplay, configs);
        // The context is created once and kept across surface switches. It is also the share
        // context given to CodecSurfaceManager.
        if (this.mEGLContext == EGL10.EGL_NO_CONTEXT) {
            this.mEGLContext = this.mEGL.eglCreateContext(this.mEGLDisplay, config, EGL10.EGL_NO_CONTEXT, this.attrib_list);
            checkEglError("eglCreateContext");
            if (this.mEGLContext == null) {
                this.mLastError = -1;
                return;
            }
        }
        if (surface != null) {
            if (this.mEGLSurface == EGL10.EGL_NO_SURFACE) {
                this.mEGLSurface = this.mEGL.eglCreateWindowSurface(this.mEGLDisplay, config, surface, null);
                checkEglError("eglCreateWindowSurface");
                if (this.mEGLSurface == null) {
                    this.mLastError = -1;
                    return;
                }
            }
            // EGL_HEIGHT and EGL_WIDTH
            this.mEGL.eglQuerySurface(this.mEGLDisplay, this.mEGLSurface, 12374, this.mScreenHight);
            this.mEGL.eglQuerySurface(this.mEGLDisplay, this.mEGLSurface, 12375, this.mScreenWidth);
        } else {
            // With no window, the pbuffer is rebuilt on each activation at the current output
            // size.
            if (this.mEGLDumpSurface != EGL10.EGL_NO_SURFACE) {
                this.mEGL.eglDestroySurface(this.mEGLDisplay, this.mEGLDumpSurface);
                this.mEGLDumpSurface = EGL10.EGL_NO_SURFACE;
            }
            this.mSurfaceAttribs[1] = this.mOutImgW;
            this.mSurfaceAttribs[3] = this.mOutImgH;
            if (this.mEGLDumpSurface == EGL10.EGL_NO_SURFACE) {
                this.mEGLDumpSurface = this.mEGL.eglCreatePbufferSurface(this.mEGLDisplay, config, this.mSurfaceAttribs);
                checkEglError("eglCreatePbufferSurface");
                if (this.mEGLDumpSurface == null) {
                    this.mLastError = -1;
                }
            }
        }
    }

    /**
     * Queries one attribute into the shared mValue. Returns the caller's default, e.g. 0, when the
     * query fails.
     */
    private int findConfigAttrib(EGL10 egl10, EGLDisplay eGLDisplay, EGLConfig eGLConfig, int i, int i2) {
        if (egl10.eglGetConfigAttrib(eGLDisplay, eGLConfig, i, this.mValue)) {
            return this.mValue[0];
        }
        return i2;
    }

    /**
     * Returns the first config with 8 bits for each of red, green, blue and alpha.
     */
    public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display, EGLConfig[] configs) {
        // Returns null when no config matches.
        for (EGLConfig config : configs) {
            int depth = findConfigAttrib(egl, display, config, 12325, 0);
            int stencil = findConfigAttrib(egl, display, config, 12326, 0);
            if (depth >= 0 && stencil >= 0) {
                int red = findConfigAttrib(egl, display, config, 12324, 0);
                int green = findConfigAttrib(egl, display, config, 12323, 0);
                int blue = findConfigAttrib(egl, display, config, 12322, 0);
                int alpha = findConfigAttrib(egl, display, config, 12321, 0);
                if (red == 8 && green == 8 && blue == 8 && alpha == 8) {
                    return config;
                }
            }
        }
        return null;
    }

    private void makeCurrent() {
        if (this.mEGL == null) {
            this.mLastError = -1;
            return;
        }
        checkEglError("before makeCurrent");
        // Binds only when a window surface exists and both queried sizes are non-zero. Otherwise
        // the current binding stays unchanged and no error is recorded.
        if (this.mEGLSurface != EGL10.EGL_NO_SURFACE && this.mScreenHight[0] != 0 && this.mScreenWidth[0] != 0) {
            if (!this.mEGL.eglMakeCurrent(this.mEGLDisplay, this.mEGLSurface, this.mEGLSurface, this.mEGLContext)) {
                this.mLastError = -1;
            }
        }
    }

    private void makeUnCurrent() {
        if (this.mEGL == null) {
            this.mLastError = -1;
            return;
        }
        checkEglError("before makeUnCurrent");
        // Binds the pbuffer so GL calls still have a current surface without a window. With no
        // pbuffer, nothing changes.
        if (this.mEGLDumpSurface != EGL10.EGL_NO_SURFACE && !this.mEGL.eglMakeCurrent(this.mEGLDisplay, this.mEGLDumpSurface, this.mEGLDumpSurface, this.mEGLContext)) {
            this.mLastError = -1;
        }
    }

    private void checkEglError(String prompt) {
        while (true) {
            // Each eglGetError call returns and clears one pending error, so the loop ends once it
            // reports success. Any pending error sets the last error to -1.
            int error = this.mEGL.eglGetError();
            // 12288 is EGL_SUCCESS
            if (error != 12288) {
                setLastErr(-1);
            } else {
                return;
            }
        }
    }

    public int getLastErr() {
        return this.mLastError;
    }

    public void setLastErr(int err) {
        this.mLastError = err;
    }

    /**
     * Runs on the render thread with a context bound. It creates the renderer, its SurfaceTexture
     * and the Surface that producers draw into, only on the first call.
     */
    private void setup() {
        if (this.mTextureRender == null) {
            this.mTextureRender = new ScreenRender(new FilterBase(), mVideoQuality);
            this.mTextureRender.surfaceCreated();
            this.mTextureRender.setPreviewScale(previewScale);
            this.mTextureRender.getTextureId();
            try {
                this.mSurfaceTexture = this.mTextureRender.getSurfaceTexture();
                // Frames written without an explicit size arrive at the output size.
                this.mSurfaceTexture.setDefaultBufferSize(this.mOutImgW, this.mOutImgH);
                // Routes new-frame notifications to onFrameAvailable, which wakes the render loop.
                this.mSurfaceTexture.setOnFrameAvailableListener(this);
                this.mSurface = new Surface(this.mSurfaceTexture);
            } catch (Surface.OutOfResourcesException e) {
                this.mLastError = -1;
            }
        }
    }

    public synchronized SurfaceTexture getSurfaceTexture() {
        return this.mSurfaceTexture;
    }

    /**
     * These counters all return mYUVNum, which counts frames swapped to the window surface.
     */
    public long getVideoCaptureNum() {
        return this.mYUVNum;
    }

    public long getFaceDetectionCount() {
        return this.mYUVNum;
    }

    public long getFaceDetectionDuration() {
        return 0;
    }

    public long getGpuVideoProcessingCount() {
        return this.mYUVNum;
    }

    /**
     * Derived per-frame render time in ms from the last frame-rate measurement.
     */
    public long getGpuVideoProcessingDuration() {
        return (long) this.mRenderTime;
    }

    public long getCpuVideoProcessingCount() {
        return this.mYUVNum;
    }

    /**
     * Null until the render thread's first activation has run setup().
     */
    public synchronized Surface getSurface() {
        return this.mSurface;
    }

    /**
     * Remembers the filter as the face-detect filter only when it is a DeferredViewAction2, then
     * switches to it like selectFilter.
     */
    public synchronized void selectDetectFilter(Context context, b filter) {
        if (filter instanceof DeferredViewAction2) {
            this.mFaceDetectFilter = (DeferredViewAction2) filter;
        }
        switchFilterTo(context, filter);
    }

    public synchronized void selectFilter(Context context, b filter) {
        this.mFaceDetectFilter = null;
        switchFilterTo(context, filter);
    }

    /**
     * Passes the filter to the renderer under the request lock. Does nothing before the renderer
     * exists.
     */
    public synchronized void addFilterToDestory(b toDestoryFilter) {
        synchronized (this.mActiviteSyncObject) {
            try {
                if (this.mTextureRender != null)
                    this.mTextureRender.addFilterToDestory(toDestoryFilter);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Applies the stored cut range before the camera update. Does nothing before the renderer
     * exists.
     */
    public void updateCamera(int width, int height, boolean isFrontMirror, int displayOrientation) {
        if (this.mTextureRender != null) {
            this.mTextureRender.setCutRange(this.mLowerLimit, this.mUpperLimit);
            this.mTextureRender.updateCamera(width, height, isFrontMirror, displayOrientation);
        }
    }

    public long getCpuVideoProcessingDuration() {
        return 0;
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        // Sets the flag under the frame lock, so the render loop cannot miss the notify between
        // its flag check and its wait.
        synchronized (this.mFrameSyncObject) {
            this.mFrameAvailable = true;
            this.mFrameSyncObject.notifyAll();
        }
    }

    /**
     * 渲染
     */
    private void drawImage() {
        // Binding follows mNeedRending: the window surface while a screen is active, the pbuffer
        // otherwise.
        if (!this.mNeedRending) {
            makeUnCurrent();
        } else {
            makeCurrent();
        }
        if (this.mTextureRender == null) {
            return;
        }
        // Throttles encoder output, not the display. At 25 fps, a frame arriving 30 ms after the
        // last kept frame is under 40 ms and is marked dropped. One arriving after 45 ms is kept
        // and resets the timestamp.
        if (System.currentTimeMillis() - this.mLoopBeginTriger < ((long) (1000 / this.mEncoderFrameRate))) {
            this.mDropFrame = true;
        } else {
            this.mLoopBeginTriger = System.currentTimeMillis();
            this.mDropFrame = false;
        }

        this.renderLoop = this.renderLoop + 1;
        // Offscreen mode still draws the frame so the SurfaceTexture is consumed, but there is no
        // swap and no count.
        if (!this.mNeedRending) {
            this.mTextureRender.drawFrame(this.mTextureRender.getTextureId(), this.mSurfaceTexture);
        } else {
            long start = System.currentTimeMillis();
            this.mTextureRender.drawFrame(this.mTextureRender.getTextureId(), this.mSurfaceTexture);
            this.mEGL.eglSwapBuffers(this.mEGLDisplay, this.mEGLSurface);
            // For renderLoop 1 to 19 the display cost accumulates. At 20 it restarts from a single
            // sample with renderLoop 1, keeping renderToDT/renderLoop an average.
            if (this.renderLoop < 20) {
                this.renderToDT = (System.currentTimeMillis() + this.renderToDT) - start;
            } else {
                this.renderToDT = System.currentTimeMillis() - start;
                this.renderLoop = 1;
            }
            this.mYUVNum++;
        }
        // Encoder path: the frame is drawn into the codec's EGL surface and swapped only when it
        // is not dropped. The time is still accounted for dropped frames.
        if (this.mCodecSurfaceManager != null) {
            long start = System.currentTimeMillis();
            if (!this.mDropFrame) {
                this.mCodecSurfaceManager.prepare();
                this.mTextureRender.drawScreenFrame();
                if (this.mCodecSurfaceManager.eglSurface != EGL10.EGL_NO_SURFACE) {
                    this.mCodecSurfaceManager.egl.eglSwapBuffers(this.mCodecSurfaceManager.eglDisplay, this.mCodecSurfaceManager.eglSurface);
                }
            }
            // Restarts the codec-cost sum whenever renderLoop has just been reset to 1, matching
            // the display-cost window.
            if (this.renderLoop == 1) {
                this.renderToCT = System.currentTimeMillis() - start;
            } else {
                this.renderToCT = (this.renderToCT + System.currentTimeMillis()) - start;
            }
        }
        // Soft-codec mode draws the output frame into the pbuffer for the software path, skipping
        // dropped frames.
        if (this.mSoftCodec && !this.mDropFrame) {
            makeUnCurrent();
            this.mTextureRender.drawOutputFrame();
        }
    }

    /**
     * Runs on the render thread. Clears the request flag even when there is no renderer or filter,
     * so a waiting caller is released.
     */
    private void selectFilter_l() {
        if (this.mTextureRender != null && this.mFilterWrap != null) {
            this.mTextureRender.selectFilter(this.mFilterWrap);
        }
        this.mNeedSetFilter = false;
    }

    /**
     * Blocks with no timeout until the render thread's next pass notifies. It therefore needs a
     * running render thread and must not be called after release().
     */
    public void switchFilterTo(Context context, b filter) {
        synchronized (this.mActiviteSyncObject) {
            try {
                this.mFilterWrap = filter;
                this.mNeedSetFilter = true;
                this.mActiviteSyncObject.wait();
            } catch (InterruptedException e) {
            } catch (Throwable th) {
                throw th;
            }
        }
    }

    public void setPreviewScale(PointF scale) {
        this.previewScale = scale;
        if (this.mTextureRender != null) {
            this.mTextureRender.setPreviewScale(scale);
        }
    }

    /**
     * Silently ignores negative or inverted ranges: (10, 5) is rejected, while (0, 0) and (5, 5)
     * are accepted.
     */
    public void setCutRange(int lowerLimit, int upperLimit) {
        if (lowerLimit >= 0 && upperLimit >= 0 && upperLimit >= lowerLimit) {
            this.mLowerLimit = lowerLimit;
            this.mUpperLimit = upperLimit;
        }
    }

    /**
     * frameRate must be non-zero, or the 1000/mEncoderFrameRate in drawImage throws
     * ArithmeticException. The dropFrame value lasts only until the next drawImage recomputes it.
     */
    public void setEncoderFrameRate(int frameRate, boolean dropFrame) {
        this.mEncoderFrameRate = frameRate;
        this.mDropFrame = dropFrame;
    }

    public void setFrameRateUpdataListener(FrameRateUpdateListener listener) {
        this.mFrameRateUpdataListener = listener;
    }

    public void setVideoQuality(VideoQuality videoQuality) {
        this.mVideoQuality = videoQuality;
    }

    public EGLContext getEglContext() {
        return this.mEGLContext;
    }

    /**
     * Clears the renderer's listener, then waits for the render thread's next pass.
     */
    public void removeSoftListener() {
        synchronized (this.mActiviteSyncObject) {
            try {
                this.mTextureRender.setListener(null);
                this.mActiviteSyncObject.wait();
            } catch (InterruptedException e) {
            } catch (Throwable th) {
                throw th;
            }
        }
    }

    /**
     * A null surface selects soft-codec mode instead of a hardware encoder surface. The codec
     * manager shares mEGLContext, so it can draw the renderer's textures.
     */
    private void addMediaCodecSurface_l(Surface surface) {
        synchronized (this.mActiviteSyncObject) {
            if (surface != null) {
                this.mCodecSurfaceManager = new CodecSurfaceManager(surface, this.mEGLContext);
            } else {
                this.mSoftCodec = true;
            }
            this.mAddCodecSurface = false;
        }
    }

    /**
     * Stores the surface for the render thread and blocks until that thread has served the
     * request.
     */
    public void addMediaCodecSurface(Surface surfaceToCodec) {
        synchronized (this.mActiviteSyncObject) {
            this.mMediaCodecSurface = surfaceToCodec;
            this.mAddCodecSurface = true;
            try {
                this.mActiviteSyncObject.wait();
            } catch (InterruptedException e) {
            } catch (Throwable th) {
                throw th;
            }
        }
    }

    /**
     * Blocks until the render thread has released the codec manager and left soft-codec mode.
     */
    public void removeMediaCodecSurface() {
        synchronized (this.mActiviteSyncObject) {
            this.mRemoveCodecSurface = true;
            try {
                this.mActiviteSyncObject.wait();
            } catch (InterruptedException e) {
            } catch (Throwable th) {
                throw th;
            }
        }
    }

    /**
     * Clears soft-codec mode as well, so one remove ends either kind of encoding.
     */
    private void removeMediaCodecSurface_l() {
        synchronized (this.mActiviteSyncObject) {
            if (this.mCodecSurfaceManager != null) {
                this.mCodecSurfaceManager.release();
                this.mCodecSurfaceManager = null;
            }
            this.mRemoveCodecSurface = false;
            this.mSoftCodec = false;
        }
    }

    private void MonitorTask() {
        this.mDropFrame = false;
    }

    /**
     * Average display cost in ms over the current window. Returns 0 before any frame, e.g. a sum
     * of 60 over renderLoop 3 gives 20.
     */
    public int getRenderToDisplayCost() {
        if (this.renderLoop != 0) {
            return (int) (this.renderToDT / this.renderLoop);
        }
        return 0;
    }

    public int getRenderToCodecSurfaceCost() {
        if (this.renderLoop != 0) {
            return (int) (this.renderToCT / this.renderLoop);
        }
        return 0;
    }

    /**
     * Last measured rate. It stays 20 until the render thread has drawn 21 frames.
     */
    public int getVideoFrameRate() {
        return this.mRenderFRate;
    }
}
