/*
 * Coordinates per-frame camera analysis for effects. processFrame is the entry point: while the
 * detector exists it first hands one frame in 23 to the background detector. If any feature flag
 * is on, it builds a FrameInfo from the preview geometry and runs each enabled stage in a fixed
 * order, each writing its result into that FrameInfo. The order is face detection with
 * segmentation, heart, hand segmentation, cartoon face, stylised face, style decoding, body
 * landmarks, then body warp. Configuration lives in public fields that callers set directly.
 * Static helpers such as SegmentHelper and HandSegmentHelper get their geometry through setters
 * before each process call, and release tears down the controllers, worker threads and helpers.
 */
package com.talvetra.moment.mediautils;

import callback.ErrorCallback;
import callback.FaceCallback;
import callback.LightningCallback;

import camera.PreviewConfig;

import app.effects.EffectParams;
import app.effects.FacerigData;
import app.effects.FrameBuffer;
import app.effects.FrameInfo;

import facefilter.CartoonfaceProcessor;
import facefilter.FaceDecoder;
import facefilter.StylizefaceProcessor;

import report.EditProcess;

import recorder.RecordSession;

import style.StyleModel;

import com.core.glcore.util.BodyLandData;
import com.core.glcore.util.BodyLandHelper;
import com.core.glcore.util.FacerigHelper;
import com.core.glcore.util.HandSegmentHelper;
import com.core.glcore.util.SegmentHelper;
import com.core.glcore.util.TietieHeartHelper;
import com.galravan.mdlog.MDLog;
import com.dorviria.mcamera.mask.LightningEngineFilter;
import com.dorviria.xeengine.lightningrender.ILightningRender;
import com.momocv.FaceParams;
import com.momocv.bodylandmark.BodyLandmarkParams;
import com.momocv.bodylandmark.BodyLandmarkPostInfo;
import com.momocv.cartoonface.CartoonfaceInfo;
import com.momocv.handsg.HandsgInfo;
import com.momocv.stylizeface.StylizefaceInfo;

import java.nio.ByteBuffer;

public final class ImageProcessManager {

    /**
     * Frame wrapper shared by face detection, segmentation and body landmarks; each stage
     * overwrites its mmFrame fields before use.
     */
    public FrameBuffer frameBuffer;

    public PlayerController playerController;

    public ApiService apiService = null;

    public PreviewConfig previewConfig;

    public String modelPath = null;

    public String configPath = null;

    public boolean frontCamera = false;

    public boolean detectEnabled = false;

    public boolean trackEnabled = false;

    /**
     * Guards playerController between detect in processFace and release, so the controller is not
     * released during detection.
     */
    public final Object lock = new Object();

    public boolean stableEnabled = false;

    public float detectScale = 0.0f;

    public float detectThreshold = 0.0f;

    public int detectMode = 1;

    public int restoreDegree = 0;

    /**
     * Wall-clock milliseconds spent in the last processFrame call, including calls that return
     * null.
     */
    public long processTime = 0;

    public FrameDetectProcessor frameDetectProcessor;

    public final CartoonfaceProcessor cartoonfaceProcessor;

    public final StylizefaceProcessor stylizefaceProcessor;

    public final FaceDecoder faceDecoder;

    public boolean segmentEnabled = false;

    public boolean makeupEnabled;

    public boolean tietieHeartEnabled;

    public boolean handSegmentEnabled;

    public boolean cartoonfaceEnabled;

    public boolean stylizefaceEnabled;

    public boolean styleDecodeEnabled;

    public LightningCallback lightningCallback;

    public float bodyWarpLevel = 0.0f;

    public float bodyWarpRange = 0.0f;

    public byte[] bodyLandBuffer;

    public BodyLandmarkPostInfo bodyLandmarkInfo;

    // True while no body landmark detection is running on the copied frame.
    public boolean bodyLandIdle = true;

    public Boolean bodyWarpEnabled = Boolean.FALSE;

    public ErrorCallback errorCallback = null;

    public FaceCallback faceCallback;

    /**
     * Volatile, so a write on any thread is visible to the next processFace, which passes the
     * value to the player controller on every face pass.
     */
    public volatile boolean asyncDetect = false;

    public volatile int detectInterval = 1;

    public volatile int renderInterval = 1;

    public final EffectParams effectParams;

    /**
     * Each instance starts its own detector thread through FrameDetectProcessor. effectParams is
     * created once and reused for every face pass.
     */
    public ImageProcessManager(PreviewConfig previewConfig) {
        this.previewConfig = previewConfig;
        this.playerController = new PlayerController();
        this.frameDetectProcessor = new FrameDetectProcessor();
        this.cartoonfaceProcessor = new CartoonfaceProcessor();
        this.stylizefaceProcessor = new StylizefaceProcessor();
        this.faceDecoder = new FaceDecoder();
        this.frameBuffer = new FrameBuffer();
        this.effectParams = new EffectParams(1);
        this.effectParams.baseParams.business_type_ = 1;
    }

    /**
     * Runs segmentation on the frame in frameInfo and stores the mask in frameInfo.maskData. It
     * reuses the given frameBuffer and reads orientation from SegmentHelper's static state, which
     * processFace sets just before. Width and height come from frameInfo.angle and
     * frameInfo.flags, where processFrame puts the preview size.
     */
    public static void processSegment(FrameInfo frameInfo, FrameBuffer frameBuffer) {
        // Without image data there is nothing to segment, and maskData is left unchanged.
        if (frameInfo.imageData == null) {
            MDLog.e("lclc", "mmcv is null or mmcv.frameInfo is null");
            return;
        }
        EffectParams effectParams = new EffectParams(4);
        frameBuffer.mmFrame.format_ = 17;
        frameBuffer.mmFrame.data_ptr_ = frameInfo.imageData;
        frameBuffer.mmFrame.data_len_ = frameBuffer.mmFrame.data_ptr_.length;
        frameBuffer.mmFrame.width_ = frameInfo.angle;
        frameBuffer.mmFrame.height_ = frameInfo.flags;
        frameBuffer.mmFrame.step_ = frameInfo.angle;
        effectParams.baseParams.fliped_show_ = SegmentHelper.isFrontCamera();
        effectParams.baseParams.rotate_degree_ = SegmentHelper.getRotateDegree();
        effectParams.baseParams.restore_degree_ = SegmentHelper.getRestoreDegree();
        frameInfo.maskData = SegmentHelper.process(frameBuffer, effectParams, frameInfo);
    }

    /**
     * Returns null when no feature flag is set, otherwise a FrameInfo filled by the enabled
     * stages. degree is the restore rotation and front the camera facing; both are stored in
     * fields that processFace and later stages read.
     */
    public final FrameInfo processFrame(byte[] data, PreviewConfig previewConfig, int degree, boolean front) {
        long currentTimeMillis = System.currentTimeMillis();
        this.previewConfig = previewConfig;
        this.restoreDegree = degree;
        this.frontCamera = front;
        FrameDetectProcessor frameDetectProcessor = this.frameDetectProcessor;
        if (frameDetectProcessor != null) {
            // This is the lock detectFrame holds, so copying into frameData never overlaps a
            // detection that reads it.
            synchronized (frameDetectProcessor) {
                if (frameDetectProcessor.barenessDetect != null) {
                    // skipFrames is reset to 22 after each hand-off, so 22 frames are skipped and
                    // the 23rd is copied. Nothing is sampled once the detector is null.
                    if (frameDetectProcessor.skipFrames == 0) {
                        // The buffer is reallocated only when the frame size changes, e.g. from
                        // 1000 to 1500 bytes; equal sizes reuse it.
                        if (frameDetectProcessor.frameData == null || frameDetectProcessor.frameData.capacity() != data.length) {
                            frameDetectProcessor.frameData = ByteBuffer.allocate(data.length);
                        }
                        // Rewinding before put writes from index 0, and rewinding after leaves
                        // position 0 for the reader.
                        frameDetectProcessor.frameData.rewind();
                        frameDetectProcessor.frameData.put(data);
                        frameDetectProcessor.frameData.rewind();
                        frameDetectProcessor.handler.sendMessage(frameDetectProcessor.handler.obtainMessage(2));
                        frameDetectProcessor.skipFrames = 22;
                    } else {
                        frameDetectProcessor.skipFrames--;
                    }
                }
            }
        }
        // bodyWarpEnabled is unboxed here. If no flag is set, only the timing is recorded and null
        // is returned.
        if (this.segmentEnabled || this.bodyWarpEnabled || this.tietieHeartEnabled || this.handSegmentEnabled || this.cartoonfaceEnabled || this.styleDecodeEnabled || this.stylizefaceEnabled) {
            FrameInfo frameInfo = new FrameInfo();
            // FrameInfo fields are used by position, not name: angle and flags carry the preview
            // width and height, width the rotate degree, height the restore degree, isValid the
            // front-camera flag. Later stages read them back the same way.
            frameInfo.angle = previewConfig.width;
            frameInfo.flags = previewConfig.height;
            // The rotate degree is degree when cameraRotation is 0, else 270 minus cameraRotation:
            // 90 gives 180 and 270 gives 0. The same rule is repeated for each helper below.
            frameInfo.width = previewConfig.cameraRotation == 0 ? degree : 270 - previewConfig.cameraRotation;
            frameInfo.height = degree;
            frameInfo.imageData = data;
            frameInfo.isValid = front;
            frameInfo.cropX = previewConfig.cropX;
            frameInfo.cropY = previewConfig.cropY;
            frameInfo.cropWidth = previewConfig.cropWidth;
            frameInfo.cropHeight = previewConfig.cropHeight;
            if (this.segmentEnabled) {
                // processFace uses the shared frameBuffer and effectParams, and also covers
                // facerig and, when previewConfig enables it, segmentation.
                processFace(data, this.frameBuffer, this.effectParams, frameInfo);
            }
            if (this.tietieHeartEnabled) {
                TietieHeartHelper instance = TietieHeartHelper.getInstance();
                // The heart helper's result is stored back together with the frame it came from.
                instance.setTtHeartInfo(frameInfo, instance.process(frameInfo));
            }
            if (this.handSegmentEnabled && this.previewConfig != null) {
                HandSegmentHelper.setWidth(this.previewConfig.width);
                HandSegmentHelper.setHeight(this.previewConfig.height);
                // The helper's static geometry must be set before process, because the rotate and
                // restore degrees are read back from it below.
                HandSegmentHelper.setRotateDegree(this.previewConfig.cameraRotation == 0 ? this.restoreDegree : 270 - this.previewConfig.cameraRotation);
                HandSegmentHelper.setRestoreDegree(this.restoreDegree);
                // A fresh FrameBuffer keeps hand segmentation from overwriting the shared one.
                FrameBuffer frameBuffer = new FrameBuffer();
                frameBuffer.mmFrame.format_ = 17;
                frameBuffer.mmFrame.data_ptr_ = frameInfo.imageData;
                frameBuffer.mmFrame.data_len_ = frameBuffer.mmFrame.data_ptr_.length;
                frameBuffer.mmFrame.width_ = frameInfo.angle;
                frameBuffer.mmFrame.height_ = frameInfo.flags;
                frameBuffer.mmFrame.step_ = frameInfo.angle;
                EffectParams effectParams = new EffectParams(7);
                effectParams.baseParams.fliped_show_ = frameInfo.isValid;
                effectParams.baseParams.rotate_degree_ = HandSegmentHelper.getRotateDegree();
                effectParams.baseParams.restore_degree_ = HandSegmentHelper.getRestoreDegree();
                HandsgInfo process = HandSegmentHelper.process(frameBuffer, effectParams, frameInfo);
                if (process != null) {
                    HandSegmentHelper.dispatchSegmentInfo(process, frameInfo);
                }
            }
            if (this.cartoonfaceEnabled) {
                processCartoonface(frameInfo);
            }
            if (this.stylizefaceEnabled) {
                processStylizeface(frameInfo);
            }
            if (this.styleDecodeEnabled) {
                FaceDecoder faceDecoder = this.faceDecoder;
                if (faceDecoder != null && this.styleDecodeEnabled) {
                    if (frameInfo.imageData != null) {
                        // styleName is the loaded model's name, or an empty string without a
                        // model. The decoder then receives the frame bytes, wrapped without
                        // copying, and the FrameInfo they belong to.
                        StyleModel styleModel = faceDecoder.styleModel;
                        if (styleModel != null) {
                            frameInfo.styleName = styleModel.name;
                        } else {
                            frameInfo.styleName = "";
                        }
                        faceDecoder.frameData = ByteBuffer.wrap(frameInfo.imageData);
                        faceDecoder.frameInfo = frameInfo;
                    }
                } else {
                    frameInfo.styleName = null;
                }
            }
            // Body landmarks run only when no earlier run is in progress. The frame is copied into
            // a buffer that grows only for larger frames, e.g. it stays 1500 bytes for a later
            // 1000-byte frame, which is why data_len_ uses data.length rather than the buffer
            // length.
            if (this.bodyLandIdle && BodyLandHelper.isUseBodyLand()) {
                if (this.bodyLandBuffer == null || this.bodyLandBuffer.length < data.length) {
                    this.bodyLandBuffer = new byte[data.length];
                }
                System.arraycopy(data, 0, this.bodyLandBuffer, 0, data.length);
                // bodyLandIdle stays false while landmarks are processed, so a call arriving in
                // between skips this stage.
                this.bodyLandIdle = false;
                byte[] bodyData = this.bodyLandBuffer;
                if (bodyData != null) {
                    EffectParams effectParams2 = new EffectParams(5);
                    FrameBuffer frameBuffer2 = this.frameBuffer;
                    frameBuffer2.mmFrame.format_ = 17;
                    frameBuffer2.mmFrame.width_ = this.previewConfig.width;
                    frameBuffer2.mmFrame.height_ = this.previewConfig.height;
                    frameBuffer2.mmFrame.data_ptr_ = ByteBuffer.wrap(bodyData).array();
                    frameBuffer2.mmFrame.data_len_ = data.length;
                    frameBuffer2.mmFrame.step_ = this.previewConfig.width;
                    effectParams2.baseParams.rotate_degree_ = this.previewConfig.cameraRotation == 0 ? this.restoreDegree : 270 - this.previewConfig.cameraRotation;
                    effectParams2.baseParams.restore_degree_ = this.restoreDegree;
                    effectParams2.baseParams.fliped_show_ = this.frontCamera;
                    BodyLandmarkParams bodyLandmarkParams = effectParams2.bodyLandmarkParams;
                    if (bodyLandmarkParams != null) {
                        bodyLandmarkParams.use_tracking_ = true;
                    }
                    // The post-info object is created once and reused; the body warp stage also
                    // reads it.
                    if (this.bodyLandmarkInfo == null) {
                        this.bodyLandmarkInfo = new BodyLandmarkPostInfo();
                    }
                    BodyLandHelper.process(frameBuffer2, effectParams2, this.bodyLandmarkInfo);
                    // FrameInfo is new on each call, so this normally attaches the shared landmark
                    // info; an existing bodyLandData is left as is.
                    if (frameInfo.bodyLandData == null) {
                        frameInfo.bodyLandData = new BodyLandData();
                        frameInfo.bodyLandData.info = this.bodyLandmarkInfo;
                    }
                    BodyLandHelper.setBodyInfos(this.bodyLandmarkInfo);
                    this.bodyLandIdle = true;
                }
            }
            if (this.bodyWarpEnabled) {
                // Synchronizing on this matches release, which releases and nulls apiService, so
                // lazy creation and use do not interleave with teardown.
                synchronized (this) {
                    if (this.apiService == null) {
                        this.apiService = new ApiService();
                    }
                    this.apiService.setParams(this.bodyWarpLevel, 0.55f, this.bodyWarpRange);
                    this.apiService.process(frameInfo, this.previewConfig.width, this.previewConfig.height, this.previewConfig.cameraRotation == 0 ? this.restoreDegree : 270 - this.previewConfig.cameraRotation, this.restoreDegree, this.frontCamera, this.bodyLandmarkInfo);
                }
                if (frameInfo.bodyLandData == null) {
                    frameInfo.bodyLandData = new BodyLandData();
                }
                // Unlike the landmark stage, this always attaches the latest landmark info, which
                // is null if body landmarks never ran.
                frameInfo.bodyLandData.info = this.bodyLandmarkInfo;
            }
            // Warp info is cleared only when neither body warp nor body landmarks are in use.
            if (!this.bodyWarpEnabled && !BodyLandHelper.isUseBodyLand()) {
                frameInfo.bodyWarpInfo = null;
            }
            // hasFaces is set on every returned FrameInfo, whatever detection found.
            frameInfo.hasFaces = true;
            this.processTime = System.currentTimeMillis() - currentTimeMillis;
            return frameInfo;
        }
        this.processTime = System.currentTimeMillis() - currentTimeMillis;
        return null;
    }

    /**
     * Writes the detector's geometry under its lock, so detectFrame always reads a consistent set
     * of width, height and degrees. The image format is fixed to 17, and nothing happens once the
     * detector is released.
     */
    public final void updateDetectParams(int width, int height, int rotateDegree, int restoreDegree, boolean isFront) {
        FrameDetectProcessor frameDetectProcessor = this.frameDetectProcessor;
        if (frameDetectProcessor != null) {
            synchronized (frameDetectProcessor) {
                frameDetectProcessor.height = height;
                frameDetectProcessor.width = width;
                frameDetectProcessor.rotateDegree = rotateDegree;
                frameDetectProcessor.restoreDegree = restoreDegree;
                frameDetectProcessor.isFront = isFront;
                frameDetectProcessor.imageFormat = 17;
            }
            MDLog.i("ImageProcess", "width = " + width + " height = " + height + " rotateDegree = " + rotateDegree + " restorDegree = " + restoreDegree + " isFront = " + isFront + " imageFormate = " + 17);
        }
    }

    /**
     * Synchronized on the manager, like release, so a face pass never overlaps teardown. It copies
     * the target level into the record session and pushes geometry to SegmentHelper, then prepares
     * and runs detection on the player controller. It adds facerig data when that helper's flag is
     * on, and segments last if the preview config asks for it.
     */
    public final synchronized void processFace(byte[] data, FrameBuffer frameBuffer, EffectParams effectParams, FrameInfo frameInfo) {
        FaceCallback faceCallback = this.faceCallback;
        if (faceCallback != null) {
            // faceCallback must be a RecordSession.FaceCallbackAdapter; any other implementation
            // fails this cast.
            RecordSession.FaceCallbackAdapter faceCallbackAdapter = (RecordSession.FaceCallbackAdapter) faceCallback;
            faceCallbackAdapter.session.config.level = faceCallbackAdapter.target.level;
        }
        if (this.previewConfig != null) {
            SegmentHelper.setWidth(this.previewConfig.width);
            SegmentHelper.setHeight(this.previewConfig.height);
            SegmentHelper.setRotateDegree(this.previewConfig.cameraRotation == 0 ? this.restoreDegree : 270 - this.previewConfig.cameraRotation);
            SegmentHelper.setRestoreDegree(this.restoreDegree);
            SegmentHelper.setIsFrontCamera(this.frontCamera);
        }
        PlayerController controller = this.playerController;
        if (controller != null) {
            boolean makeupActive;
            LightningCallback callback = this.lightningCallback;
            // lightningCallback must be an EditProcess.LightningBinding. makeupActive is true only
            // when a lightning render exists and either its makeup effect is active or
            // makeupEnabled is set; without a render, makeupEnabled alone gives false.
            if (callback != null) {
                LightningEngineFilter lightningFilter = ((EditProcess.LightningBinding) callback).outer.lightningFilter;
                if ((lightningFilter == null ? null : lightningFilter.getLightningRender()) != null) {
                    LightningEngineFilter currentFilter = ((EditProcess.LightningBinding) this.lightningCallback).outer.lightningFilter;
                    ILightningRender render = currentFilter != null ? currentFilter.getLightningRender() : null;
                    makeupActive = render.getMakeupLevel().isEffectActive() || this.makeupEnabled;
                } else {
                    makeupActive = false;
                }
            } else {
                makeupActive = false;
            }
            controller.prepare(this.previewConfig, data, frameBuffer, effectParams, this.restoreDegree, this.frontCamera, this.detectMode, this.detectScale, this.detectThreshold, this.detectEnabled, this.trackEnabled, this.stableEnabled, makeupActive, this.asyncDetect, this.detectInterval);
        }
        if (FacerigHelper.getUseAnimojiFaceRig()) {
            FacerigData process = FacerigHelper.process(frameBuffer, effectParams, frameInfo);
            if (process != null) {
                frameInfo.setFacerigData(process);
            }
        }
        // The alignment version is set before detect reads effectParams.
        effectParams.videoParams.face_alignment_version_ = 2;
        synchronized (this.lock) {
            PlayerController playerController = this.playerController;
            if (playerController != null) {
                FaceParams faceParams = effectParams.videoParams;
                if (faceParams != null) {
                    // frameIndex receives max_faces_ from the face params before detection.
                    frameInfo.frameIndex = faceParams.max_faces_;
                }
                playerController.detect(frameBuffer, effectParams, frameInfo, this.detectMode);
            }
        }
        // previewConfig is dereferenced here without the earlier null check, so it must be set
        // before a face pass.
        if (this.previewConfig.segmentEnabled) {
            processSegment(frameInfo, frameBuffer);
        }
    }

    /**
     * Runs cartoon face processing under the processor's own lock, so concurrent callers take
     * turns. When disabled, it clears any result on the FrameInfo.
     */
    public final void processCartoonface(FrameInfo frameInfo) {
        CartoonfaceProcessor cartoonfaceProcessor = this.cartoonfaceProcessor;
        if (cartoonfaceProcessor != null && this.cartoonfaceEnabled) {
            CartoonfaceInfo info;
            synchronized (cartoonfaceProcessor) {
                info = cartoonfaceProcessor.process(frameInfo);
            }
            frameInfo.cartoonfaceInfo = info;
        } else {
            frameInfo.cartoonfaceInfo = null;
        }
    }

    /**
     * Follows processCartoonface for the stylised face processor, clearing stylizefaceInfo when
     * disabled.
     */
    public final void processStylizeface(FrameInfo frameInfo) {
        StylizefaceProcessor stylizefaceProcessor = this.stylizefaceProcessor;
        if (stylizefaceProcessor != null && this.stylizefaceEnabled) {
            StylizefaceInfo info;
            synchronized (stylizefaceProcessor) {
                info = stylizefaceProcessor.process(frameInfo, -1.0f);
            }
            frameInfo.stylizefaceInfo = info;
        } else {
            frameInfo.stylizefaceInfo = null;
        }
    }

    /**
     * Tears down in this order: the player controller under lock, the detector thread, the body
     * warp service, the static heart, hand and body landmark helpers, then the face decoder's
     * thread and buffer. Being synchronized, it waits for a running processFace or body warp step.
     */
    public final synchronized void release() {
        MDLog.i("ImageProcess", "ImageProcessManager release !!!");
        synchronized (this.lock) {
            if (this.playerController != null) {
                this.playerController.release();
                this.playerController = null;
            }
        }
        if (this.frameDetectProcessor != null) {
            this.frameDetectProcessor.release();
            this.frameDetectProcessor = null;
        }
        if (this.apiService != null) {
            this.apiService.release();
            this.apiService = null;
        }
        TietieHeartHelper.getInstance().release();
        HandSegmentHelper.release();
        if (this.errorCallback != null) {
            this.errorCallback = null;
        }
        BodyLandHelper.release();
        // faceDecoder is final and stays set; only its thread and buffer are cleared.
        FaceDecoder faceDecoder = this.faceDecoder;
        if (faceDecoder != null) {
            // Queued decoder messages are dropped before its thread is told to quit.
            if (faceDecoder.handler != null) {
                faceDecoder.handler.removeCallbacksAndMessages((Object) null);
            }
            if (faceDecoder.handlerThread != null) {
                faceDecoder.handlerThread.quitSafely();
                faceDecoder.handlerThread = null;
            }
            if (faceDecoder.frameData != null) {
                faceDecoder.frameData.clear();
                faceDecoder.frameData = null;
            }
        }
    }
}
