/*
 * Renders bitmaps in cartoon style on its own high-priority HandlerThread, so setup, drawing and
 * teardown all run on that one thread. The constructor queues setup, handle queues a bitmap, and
 * release queues teardown and then stops the looper. Each bitmap is copied to a byte buffer and
 * checked by FaceDetector; when a face is found, its data goes into LightningEngineFilter and a
 * frame is drawn. prepareCvModel runs on the caller's thread: it sets the cartoon model path in
 * CartoonProcess and loads the face models, and both report to one CvResourceInnerListener.
 */
package com.mm.mediasdk.utils.cartoon;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;

import androidx.annotation.Keep;

import app.effects.FrameInfo;

import engine.EngineWrapper;

import com.galravan.mdlog.MDLog;
import com.talvetra.resdownloader.manager.ResourceManager;
import com.dorviria.mcamera.mask.LightningEngineFilter;
import com.dorviria.mcamera.mask.cartoon.CartoonProcess;

import java.io.File;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;
import java.util.Map;

import project.android.imageprocessing.input.c_2;

import download.ModelDownloadManager;

import app.prepare.PrepareListener;

@Keep
public class BmpCartoonOperator {

    /**
     * Message codes; only their distinctness matters, since callback's switch dispatches on them.
     */
    private static final int WHAT_RELEASE = 100 + 340;
    private static final int WHAT_INIT = 100 + 341;
    private static final int WHAT_HANDLE = 100 + 342;
    private OperatorFinishListener onOperatorFinishListener;

    @Keep
    public static final int CARTOON_TYPE_SHORT = 0;
    @Keep
    public static final int CARTOON_TYPE_LONG = 1;
    @Keep
    public static final int CARTOON_TYPE_MEIMAN = 2;
    @Keep
    public static final int CARTOON_TYPE_WARTERCOLOR = 3;

    private Context context;
    private Handler handler;
    private LightningEngineFilter lightningEngineFilter;
    private c_2 imageBitmapInput;
    private EngineWrapper wrapper;
    private ByteBuffer picBytes;
    private FaceDetector faceDetect;
    private CvResourceListener cvResourceInnerListener;
    private int bmpWidth;
    private int bmpHeight;

    /**
     * Runs on the worker thread. Returning true marks every message as handled, unknown codes
     * included.
     */
    private Handler.Callback callback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_INIT:
                    initInner();
                    break;
                case WHAT_RELEASE:
                    releaseInner();
                    break;
                case WHAT_HANDLE:
                    handleInner((Bitmap) (msg.obj));
                    break;
                default:
                    break;
            }
            return true;
        }
    };


    /**
     * Setup is queued rather than run here, so the engine objects are created on the worker
     * thread. Messages run in order, so any handle sent afterwards finds them initialized.
     */
    public BmpCartoonOperator(Context context) {
        this.context = context;
        HandlerThread thread = new HandlerThread("cartoon operator", Process.THREAD_PRIORITY_URGENT_AUDIO);
        thread.start();
        handler = new Handler(thread.getLooper(), callback);
        handler.sendEmptyMessage(WHAT_INIT);
    }

    /**
     * Only the bitmap travels in the message and is read later on the worker thread, so the caller
     * must not recycle it before then.
     */
    public void handle(Bitmap bmp, OperatorFinishListener listener) {
        Message message = Message.obtain();
        message.obj = bmp;
        message.what = WHAT_HANDLE;
        handler.sendMessage(message);
    }

    /**
     * Both loads report to the same listener instance, which tracks resource and model readiness
     * separately. The detector is created once and reused on later calls.
     */
    public void prepareCvModel(final int cartoonType, final PrepareCallback prepareCallback) {
        cvResourceInnerListener = new CvResourceInnerListener();
        getCartoonModel(cartoonType, cvResourceInnerListener);
        if (null == faceDetect) {
            faceDetect = new FaceDetector();
        }
        faceDetect.loadModel(cvResourceInnerListener);
    }

    /**
     * Uses the file at once if it is on disk. Otherwise it prepares the type's group and looks the
     * file up again when the manager reports, whatever the result map says. For example,
     * CARTOON_TYPE_MEIMAN looks for the meiman model and, if it is absent, prepares group 22.
     */
    private void getCartoonModel(final int cartoonType, final CvResourceListener listener) {
        File momoface = ResourceManager.getInstance().getResource(getCartoonRes(cartoonType));
        if (momoface != null && momoface.exists()) {
            CartoonProcess.resetPath(momoface.getAbsolutePath());
            listener.onResourceReady(true);
        } else {
            ModelDownloadManager.getInstance().prepare(new PrepareListener() {
                @Override
                public void onPrepared(Map<Integer, Boolean> resultList) {
                    File momoface = ResourceManager.getInstance().getResource(getCartoonRes(cartoonType));
                    if (momoface != null && momoface.exists()) {
                        CartoonProcess.resetPath(momoface.getAbsolutePath());
                        listener.onResourceReady(true);
                    } else {
                        MDLog.e("SDK_VIDEO_SDK", "MMCV cartoon模型加载失败");
                        listener.onResourceReady(false);
                    }
                }
            }, getDetectType(cartoonType));
        }
    }

    /**
     * Unknown types fall back to the short model, which matches getDetectType's default group, 20.
     */
    private String getCartoonRes(int cartoonType) {
        switch (cartoonType) {
            case CARTOON_TYPE_LONG:
                return "mmcv_android_cartoon_long_model";
            case CARTOON_TYPE_MEIMAN:
                return "mmcv_android_cartoon_meiman_model";
            case CARTOON_TYPE_WARTERCOLOR:
                return "mmcv_android_cartoon_watercolor_model";
            default:
                return "mmcv_android_cartoon_short_model";
        }
    }

    private int getDetectType(int cartoonType) {
        switch (cartoonType) {
            case CARTOON_TYPE_LONG:
                return 21;
            case CARTOON_TYPE_MEIMAN:
                return 22;
            case CARTOON_TYPE_WARTERCOLOR:
                return 23;
            default:
                return 20;
        }
    }


    /**
     * quitSafely still lets the release message and any earlier queued messages run before the
     * looper stops. Because handler is cleared afterwards, handle must not be called after
     * release.
     */
    public void release() {
        handler.sendEmptyMessage(WHAT_RELEASE);
        handler.getLooper().quitSafely();
        handler = null;
        context = null;
    }

    /**
     * Runs on the worker thread after every bitmap queued before it. It releases the native
     * processor before dropping the detector, then destroys the filter and input, and releases the
     * engine wrapper last.
     */
    private void releaseInner() {
        if (null != faceDetect) {
            if (null != faceDetect.processor) {
                faceDetect.processor.Release();
            }
            faceDetect = null;
        }
        lightningEngineFilter.destroy();
        imageBitmapInput.destroy();
        wrapper.release();
    }

    /**
     * The wrapper is created and activated before the filter and input are built. addTarget
     * connects the input to the filter that draws the cartoon frame.
     */
    private void initInner() {
        wrapper = new EngineWrapper();
        wrapper.create();
        wrapper.activate();
        lightningEngineFilter = new LightningEngineFilter(context);
        imageBitmapInput = new c_2();
        imageBitmapInput.addTarget(lightningEngineFilter);
    }


    /**
     * Stores the size for getBytes and detectFace. If no face is found within the detector's
     * attempt limit, the bitmap is not drawn.
     */
    private void handleInner(Bitmap bmp) {
        bmpHeight = bmp.getHeight();
        bmpWidth = bmp.getWidth();
        imageBitmapInput.i1(bmp);
        imageBitmapInput.setRenderSize(bmpWidth, bmpHeight);
        getBytes(bmp);
        // Note the argument order: width, buffer, height.
        FrameInfo info = faceDetect.detectFace(bmpWidth, picBytes, bmpHeight);
        if (info == null) {
            return;
        }
        renderCartoon(info);
        renderCartoon(info);
    }


    private void renderCartoon(FrameInfo faceInfo) {
        lightningEngineFilter.setCartoonFaceEnable(true);
        lightningEngineFilter.setMMCVInfo(faceInfo, 4, true);
        imageBitmapInput.onDrawFrame();

        // glFinish blocks until the GPU has finished the draw, so the frame is complete when this
        // method returns.
        GLES20.glFinish();
    }

    /**
     * Allocates a new heap buffer on each call, which detectFace needs because it reads array().
     * Rewinding to 0 undoes the position advance made by copyPixelsToBuffer. A 100x50 ARGB_8888
     * bitmap gives at least 20000 bytes.
     */
    private void getBytes(Bitmap bmp) {
        picBytes = ByteBuffer.allocate(bmp.getAllocationByteCount()).order(ByteOrder.nativeOrder());
        bmp.copyPixelsToBuffer(picBytes);
        ((Buffer) picBytes).position(0);
    }

    private Bitmap snapPicture(int degree, int width, int height) {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, lightningEngineFilter.glFrameBuffer.b[0]);
        if (height <= 0 || width <= 0) {
            return null;
        }
        IntBuffer intBuffer = IntBuffer.allocate(width * height);
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, intBuffer);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.copyPixelsFromBuffer(intBuffer);
        Matrix matrix = new Matrix();
        matrix.postScale(1, -1);
        matrix.postRotate(degree);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        return bitmap;
    }

    public interface OperatorFinishListener {
    }

    public interface PrepareCallback {
    }

    /**
     * Two separate readiness signals: one for the cartoon model file and one for the
     * face-detection models.
     */
    public interface CvResourceListener {
        void onResourceReady(boolean success);

        void onModelReady(boolean success);
    }
}
