/*
 * Runs a detector on sampled camera frames on its own looper thread. A producer copies a frame
 * into frameData and posts message 2. The handler then calls detectFrame, which wraps that buffer
 * with the current geometry and runs the detector. On a result of 1 it may save a rotated JPEG,
 * then releases the detector, which ends sampling. Reads and writes of frameData, the geometry
 * fields and the detector are made while holding this object's monitor, which serialises the
 * producer, the worker thread and release.
 */
package com.talvetra.moment.mediautils;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.core.glcore.util.ImageUtils;
import com.galravan.mdlog.MDLog;
import com.momocv.MMFrame;
import com.momocv.barenessdetect.BarenessDetect;
import com.momocv.barenessdetect.BarenessDetectInfo;
import com.momocv.videoprocessor.VideoParams;

import callback.ErrorCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class FrameDetectProcessor {

    public HandlerThread handlerThread;

    public ProcessHandler handler;

    public BarenessDetect barenessDetect;

    public int width = 0;

    public int height = 0;

    public int rotateDegree = 0;

    public int restoreDegree = 0;

    public boolean isFront = false;

    public int imageFormat = 0;

    /**
     * Single reusable copy of the latest sampled frame. It is overwritten under this object's
     * lock, and detectFrame holds the same lock, so detection never sees a half-copied frame.
     */
    public ByteBuffer frameData;

    public String saveDir = null;

    public ErrorCallback errorCallback = null;

    // Number of frames still to skip before the next frame is handed to the detector.
    public int skipFrames = 22;

    /**
     * The worker thread starts here, so each instance owns a live looper until release quits it.
     */
    public FrameDetectProcessor() {
        handlerThread = new HandlerThread("VideoProcessThread");
        handlerThread.start();
        handler = new ProcessHandler(handlerThread.getLooper());
    }

    public static void detectFrame(FrameDetectProcessor frameDetectProcessor, ByteBuffer byteBuffer) {
        synchronized (frameDetectProcessor) {
            MMFrame mmFrame = new MMFrame();
            mmFrame.format_ = frameDetectProcessor.imageFormat;
            mmFrame.width_ = frameDetectProcessor.width;
            mmFrame.height_ = frameDetectProcessor.height;
            // frameData is allocated at the incoming frame's size, so data_len_ is that frame's
            // byte count; the row step equals the width.
            mmFrame.data_ptr_ = byteBuffer.array();
            mmFrame.data_len_ = byteBuffer.array().length;
            mmFrame.step_ = frameDetectProcessor.width;
            VideoParams videoParams = new VideoParams();
            videoParams.rotate_degree_ = frameDetectProcessor.rotateDegree;
            videoParams.restore_degree_ = frameDetectProcessor.restoreDegree;
            videoParams.fliped_show_ = frameDetectProcessor.isFront;
            videoParams.expression_switch_ = true;
            BarenessDetectInfo barenessDetectInfo = new BarenessDetectInfo();
            BarenessDetect detect = frameDetectProcessor.barenessDetect;
            if (detect != null) {
                detect.ProcessFrame(mmFrame, videoParams, barenessDetectInfo);
                // A ret_state_ of 1 ends detection. The frame may be saved, then the detector is
                // released and nulled, after which processFrame stops sampling because it only
                // hands off frames while a detector exists.
                if (barenessDetectInfo.ret_state_ == 1) {
                    if (frameDetectProcessor.saveDir != null) {
                        // The frame goes through ConvertNV21ToARGB into a bitmap of the same width
                        // and height. It is rotated by restoreDegree and written as a quality-70
                        // JPEG named after the current time in milliseconds under saveDir.
                        ByteBuffer order = ByteBuffer.wrap(YuvEditor.getDefault().ConvertNV21ToARGB(byteBuffer.array(), frameDetectProcessor.width, frameDetectProcessor.height)).order(ByteOrder.BIG_ENDIAN);
                        order.position(0);
                        Bitmap createBitmap = Bitmap.createBitmap(frameDetectProcessor.width, frameDetectProcessor.height, Bitmap.Config.ARGB_8888);
                        createBitmap.copyPixelsFromBuffer(order);
                        Matrix matrix = new Matrix();
                        matrix.postRotate((float) frameDetectProcessor.restoreDegree);
                        ImageUtils.saveImage(Bitmap.createBitmap(createBitmap, 0, 0, frameDetectProcessor.width, frameDetectProcessor.height, matrix, true), 70, new File(frameDetectProcessor.saveDir + "/" + System.currentTimeMillis() + ".jpg"));
                    }
                    frameDetectProcessor.barenessDetect.Release();
                    frameDetectProcessor.barenessDetect = null;
                }
            }
        }
    }

    /**
     * Reads a file into an array sized from available(). On an I/O error it logs and returns
     * whatever data holds, which is null if opening failed; the finally block closes the stream
     * when reading throws.
     */
    public static byte[] readFile(String path) {
        FileInputStream stream = null;
        byte[] data = null;
        try {
            stream = new FileInputStream(path);
            data = new byte[stream.available()];
            stream.read(data);
            stream.close();
        } catch (FileNotFoundException e) {
            MDLog.i("ImageProcess", e.toString());
        } catch (IOException e) {
            MDLog.i("ImageProcess", e.toString());
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    MDLog.i("ImageProcess", e.toString());
                }
            }
        }
        return data;
    }

    /**
     * Quitting the thread and nulling the detector in one synchronized step matters because
     * processFrame posts to handler only while the detector is non-null. It therefore never
     * reaches the nulled handler.
     */
    public final synchronized void release() {
        HandlerThread thread = this.handlerThread;
        if (thread != null) {
            thread.quit();
            this.handler = null;
            this.handlerThread = null;
        }
        if (this.barenessDetect != null) {
            this.barenessDetect.Release();
            this.barenessDetect = null;
        }
        if (this.errorCallback != null) {
            this.errorCallback = null;
        }
        MDLog.i("ImageProcess", "ImageDetectProcess release !!!");
    }

    /**
     * A null argument is ignored, so this method cannot clear a directory once it is set.
     */
    public final synchronized void setSaveDir(String saveDir) {
        if (saveDir != null) {
            this.saveDir = saveDir;
        }
    }

    public final class ProcessHandler extends Handler {
        public ProcessHandler(Looper looper) {
            super(looper);
        }

        @Override
        public final void handleMessage(Message message) {
            // Message 2 runs detection on the worker looper with whatever frameData holds when it
            // is handled; other codes are ignored.
            switch (message.what) {
                case 1:
                    FrameDetectProcessor frameDetectProcessor = FrameDetectProcessor.this;
                    // Only waits for the processor lock; no work is done for this message.
                    synchronized (frameDetectProcessor) {
                    }
                    return;
                case 2:
                    FrameDetectProcessor frameDetectProcessor2 = FrameDetectProcessor.this;
                    FrameDetectProcessor.detectFrame(frameDetectProcessor2, frameDetectProcessor2.frameData);
                    return;
                default:
                    return;
            }
        }
    }
}
