/*
 * Wraps a Cartoonface engine to compute a cartoon-face mask for each camera frame. The model path
 * lives in a static field, and the model loads in the background on preloadModel or on the first
 * process call, or on the calling thread when process is asked to load immediately. process fills
 * reused params and frame objects from the frame's first face and image bytes, and runs the engine
 * only once the model reports loaded. The load flags and path are static, so every instance shares
 * them, and release resets them.
 */
package com.talvetra.momomediaext.filter.beauty;

import android.graphics.ImageFormat;
import android.util.Log;

import app.effects.FaceData;
import app.effects.FrameBuffer;
import app.effects.FrameInfo;

import com.momocv.cartoonface.Cartoonface;
import com.momocv.cartoonface.CartoonfaceInfo;
import com.momocv.cartoonface.CartoonfaceParams;

import executor.TaskExecutor2;

public class CartoonFaceProcess implements IProcess {
    /**
     * Static, so setModelPath on any instance changes the path that every later load uses.
     */
    public static volatile String path;

    private Cartoonface cartoonProcess;
    /**
     * startLoad stops a second background load from starting while one is pending or done, and
     * isLoadedModel gates the engine call in process.
     */
    private volatile static boolean startLoad;
    private volatile static boolean isLoadedModel;

    private FrameBuffer mmFrame;
    private CartoonfaceParams params;
    private CartoonfaceInfo mask;
    public static final String NAME = "CartoonFaceProcess";

    public CartoonFaceProcess() {
        cartoonProcess = new Cartoonface();
    }

    /**
     * With immediately true there is no flag check, so each such call runs LoadModel again on the
     * calling thread.
     */
    private void loadModel(boolean immediately, final ILoadModelListener listener) {
        if (immediately) {
            if (cartoonProcess != null) {
                this.startLoad = true;
                this.isLoadedModel = cartoonProcess.LoadModel(path);
                if (!this.isLoadedModel) {
                    Log.e(NAME, String.format("cartoon model is invalid:%s",path));
                }
            }
        } else {
            // With a null path nothing loads, and process keeps returning the mask without running
            // the engine.
            if (path != null) {
                if (!startLoad && !isLoadedModel) {
                    startLoad = true;
                    // load the model in the background
                    TaskExecutor2.execute(2, new Runnable() {
                        @Override
                        public void run() {
                            // Captures the engine so that a release during the slow load can be
                            // detected afterwards.
                            Cartoonface cp = cartoonProcess;
                            if (cp != null) {
                                boolean loaded = cp.LoadModel(path);
                                // Uses the same monitor as release and process. If release nulled
                                // the engine meanwhile, the result is dropped and the listener is
                                // never called.
                                synchronized (CartoonFaceProcess.this) {
                                    if (cartoonProcess != cp) {
                                        return;
                                    }
                                    isLoadedModel = loaded;
                                }
                                if (!loaded) {
                                    Log.e(NAME, String.format("cartoon model is invalid:%s", path));
                                } else {
                                    if (listener != null) {listener.onComplete(NAME);}
                                }
                            }
                        }
                    });
                }
            }
        }
    }

    public void preloadModel(ILoadModelListener listener) {
        this.loadModel(false, listener);
    }

    @Override
    public synchronized void release() {
        if (cartoonProcess != null) {
            cartoonProcess.Release();
            cartoonProcess = null;
            mask = null;
        }
        startLoad = false;
        isLoadedModel = false;
    }


    @Override
    public void setModelPath(String modelPath) {
        path = modelPath;
    }

    @Override
    public synchronized CartoonfaceInfo process(FrameInfo frameInfo) {
        return process(frameInfo, ImageFormat.NV21, false);
    }

    public synchronized CartoonfaceInfo process(FrameInfo frameInfo, int format, boolean immediate) {
        loadModel(immediate, null);

        if (mask == null) {
            mask = new CartoonfaceInfo();
        }

        // With no face, the mask is emptied rather than left holding the previous frame's result.
        if (frameInfo.getFaceCount() < 1) {
            mask.warp_mat = null;
            mask.mask_ = null;
            mask.mask_width = 0;
            mask.mask_height = 0;
            return mask;
        }

        if (params == null) {
            params = new CartoonfaceParams();
        }

        params.fliped_show_ = frameInfo.flipShow;
        params.rotate_degree_ = frameInfo.rotateDegree;
        params.restore_degree_ = frameInfo.restoreDegree;

        // Only the first face's 222 landmarks and Euler angles are passed to the engine.
        if (frameInfo.getFace(0) != null) {
            FaceData faceData = frameInfo.getFace(0);
            params.orig_landmarks_222_ = faceData.faceInfo.orig_landmarks_222_;
            params.eular = faceData.faceInfo.euler_angles_;
        }

        if (mmFrame == null) {
            mmFrame = new FrameBuffer();
        }

        mmFrame.mmFrame.format_ = format;
        mmFrame.mmFrame.data_ptr_ = frameInfo.imageData;
        mmFrame.mmFrame.data_len_ = frameInfo.imageData.length;
        mmFrame.mmFrame.width_ = frameInfo.width;
        mmFrame.mmFrame.height_ = frameInfo.height;
        // The row stride is set equal to the width, which assumes rows of exactly width bytes, as
        // in the NV21 luma plane.
        mmFrame.mmFrame.step_ = frameInfo.width;

        // Until the background load finishes, the mask is returned as it stands, so it may still
        // hold an earlier frame's output.
        if (isLoadedModel && cartoonProcess != null) {
            frameInfo.applyCropRect(params);

            cartoonProcess.ProcessFrame(mmFrame.mmFrame, params, mask);
        }
        return mask;
    }
}
