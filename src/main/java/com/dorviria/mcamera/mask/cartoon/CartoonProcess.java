// Stand-in for the camera SDK's cartoon-face process (com.dorviria.mcamera, which neither the project nor a
// registry holds), on the project's facefilter.CartoonfaceProcessor: switchCartoon loads the model file the
// engine was pointed at, process runs a frame through it, and a release drops the engine (delayRelease only
// after the frames DetectDelayStopHelper waits, unless a frame is processed before that).
package com.dorviria.mcamera.mask.cartoon;

import app.effects.FrameInfo;

import com.core.glcore.util.DetectDelayStopHelper;
import com.momocv.cartoonface.Cartoonface;
import com.momocv.cartoonface.CartoonfaceInfo;

import facefilter.CartoonfaceProcessor;
import facefilter.ReleaseTask;

public final class CartoonProcess {
    /** Detector id the cartoon engine's delayed release is queued under. */
    private static final int RELEASE_ID = 753;

    private static volatile String modelPath;

    private final CartoonfaceProcessor processor = new CartoonfaceProcessor();

    public CartoonProcess() {
    }

    /** Points the engine at the cartoon model file at path. */
    public static void resetPath(String path) {
        modelPath = path;
    }

    /** Loads the model for a mask that turns the cartoon face on. */
    public void switchCartoon() {
        synchronized (processor) {
            if (processor.cartoonface == null) {
                processor.cartoonface = new Cartoonface();
            }
            processor.ready = processor.cartoonface.LoadModel(modelPath);
        }
    }

    /** Runs the frame (format is the image format, NV21 here) through the engine on the calling thread. */
    public CartoonfaceInfo process(FrameInfo frameInfo, int format, boolean detectInLocalThread) {
        if (frameInfo == null || frameInfo.imageData == null) {
            return null;
        }
        DetectDelayStopHelper.getInstance().cancelRelease(RELEASE_ID);
        return processor.processFrame(frameInfo);
    }

    public void delayRelease() {
        DetectDelayStopHelper.getInstance().delayRelease(RELEASE_ID, new ReleaseTask(processor));
    }

    public void release() {
        DetectDelayStopHelper.getInstance().cancelRelease(RELEASE_ID);
        new ReleaseTask(processor).run();
    }
}
