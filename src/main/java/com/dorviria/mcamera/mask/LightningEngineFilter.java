/*
 * Drives a third-party lightning render engine as one filter in a GL chain, collecting per-frame
 * vision data and drawing stickers, makeup, lookups, beauty and face warps over the camera frame.
 * setMMCVInfo is called with each frame's detection result and routes it to the face-warp
 * processor, the engine helper and the event dispatcher, storing it for the next drawSub. drawSub
 * then draws the background quad, runs segmentation, renders the engine into this filter's frame
 * buffer and optionally reads pixels back for a capture listener. A CartoonMutex sits in front of
 * makeup, micro-reshape and body-warp calls and can veto them while cartoon-face is active. Engine
 * init can be deferred until the first initFBO, where a GL context is current.
 */
package com.dorviria.mcamera.mask;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.opengl.GLES20;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import app.effects.EffectParams;
import app.effects.FrameBuffer;
import app.effects.FrameInfo;
import executor.TaskExecutor2;

import com.core.glcore.util.DetectDelayStopHelper;
import com.core.glcore.util.HandSegmentHelper;
import com.core.glcore.util.SegmentHelper;
import com.core.glcore.util.TietieHeartHelper;
import com.galravan.mdlog.MDLog;
import com.dorviria.mcamera.mask.cartoon.CartoonMutex;
import com.dorviria.mcamera.mask.cartoon.CartoonProcess;
import com.dorviria.mcamera.mask.facewarp.FaceWarpProcessor;
import com.dorviria.xeengine.cv.bean.CVSegmentInfo;
import com.ralrarix.mln.kit.wrapper_fundamental.eventbus.DataEvent;
import com.dorviria.xeengine.event.IXEventDispatcher;
import com.dorviria.xeengine.lightningrender.ILightningRender;
import com.dorviria.xeengine.lightningrender.LightningRenderBuilder;
import com.dorviria.xeengine.lightningrender.StickerModel;
import com.dorviria.xeengine.script.ScriptBridge;
import com.momocv.MMFrame;
import com.momocv.cartoonface.CartoonfaceInfo;
import com.momocv.segmentation.SegmentationInfo;

import java.io.File;
import java.nio.ByteBuffer;

import project.android.imageprocessing.c_2;
import project.android.imageprocessing.FrameBufferCache;

import com.galravan.photonim.imbase.utils.StringUtils;

public class LightningEngineFilter extends FaceDetectFilter {

    /**
     * Built in every constructor, so it is non-null afterwards; the null checks in the setters
     * only guard against this staying so.
     */
    private ILightningRender lightningRender;
    /**
     * Stays null until the engine is initialised, either in the constructor or in delayInit from
     * the first initFBO; calls that need it check for null.
     */
    private LightningEngineHelper engineHelper;
    private FaceWarpProcessor faceWarpProcessor;
    private CartoonProcess cartoonProcess;


    private boolean enableBeautyFace = true;
    private boolean delayInit = false;
    private boolean clearFaceInfo = false;
    private String engineRootPath = "";
    private boolean delayLoadForLive = false;
    /**
     * Volatile because it may be toggled from a non-GL thread while drawSub reads it on the render
     * thread.
     */
    private volatile boolean enableRenderBeauty = true;//控制是否渲染微整形和美颜
    /**
     * -1 means no render thread has been recorded yet; initThreadID fills it once and it is never
     * reset.
     */
    private long threadID = -1L;
    /**
     * Multiplier on the frame-buffer and render size: 1 normally, 2 after enableAntialias(true);
     * releaseFrameBuffer sets it back to 1.
     */
    private int antialias = 1;

    /**
     * Set from a mask's additional info and read every frame in drawSub to decide whether body
     * segmentation runs.
     */
    private volatile boolean isSegment = false;
    private boolean isHandSegMent;
    private boolean isHeartProgressDetector;
    private boolean useCache;
    private final boolean enableDepthBuffer;
    private CartoonMutex cartoonMutex;

    /**
     * isCapture and isCaptureInput are one-shot requests: get3DRenderImage clears both once it has
     * read the pixels.
     */
    private boolean isCapture = false;
    private boolean isCaptureInput = false;
    private boolean isDrawBackGround = true;
    private Capture3DImageListener mCapture3DImageListener = null;
    /**
     * Capture rectangle in top-left-origin view coordinates; null means the whole frame is read.
     */
    private Rect mCaptureRect = null;
    private int cropWidth;
    private int cropHeight;

    /**
     * Reads the currently bound frame buffer into a byte buffer on the GL thread, then turns it
     * into a Bitmap off that thread and hands it to the listener. captureInput picks
     * get3DInputImage (background only) or get3DRenderImage (after engine render). It returns at
     * once when no listener is set.
     */
    private void get3DRenderImage(boolean captureInput) {

        if (mCapture3DImageListener == null) return;
        // Waits for queued GL drawing to complete so the read-back sees the finished frame.
        GLES20.glFinish();
        ByteBuffer allocate;
        if (mCaptureRect != null) {
            //裁剪逻辑
            cropWidth = mCaptureRect.right - mCaptureRect.left;
            cropHeight = mCaptureRect.bottom - mCaptureRect.top;
            int cropX = mCaptureRect.left;
            // GL reads from a bottom-left origin, so the rect's top edge is flipped: with height
            // 1920 and a rect from top 100 to bottom 500, cropHeight is 400 and cropY is 1920 -
            // 100 - 400 = 1420.
            int cropY = height - mCaptureRect.top - cropHeight;
            // Four bytes per pixel, matching the ARGB_8888 bitmap filled from this buffer later.
            allocate = ByteBuffer.allocate(cropWidth * cropHeight * 4);
            allocate.position(0);
            GLES20.glReadPixels(cropX, cropY, cropWidth, cropHeight, 6408, 5121, allocate);
        } else {
            allocate = ByteBuffer.allocate(this.getWidth() * this.getHeight() * 4);
            allocate.position(0);
            GLES20.glReadPixels(0, 0, this.getWidth(), this.getHeight(), 6408, 5121, allocate);
        }
        // Rewinds the buffer so copyPixelsFromBuffer starts from the first pixel.
        allocate.position(0);
        //拿到渲染的一帧图片
        isCapture = false;
        isCaptureInput = false;
        ByteBuffer PixelBuffer = allocate;
        final int bmpWidth = mCaptureRect != null ? cropWidth : width;
        final int bmpHeight = mCaptureRect != null ? cropHeight : height;
        // The bitmap copy, flip and listener callback run on the executor thread, so the listener
        // is not called on the GL thread.
        TaskExecutor2.execute(2, new Runnable() {
            @Override
            public void run() {
                Bitmap bmp = Bitmap.createBitmap(bmpWidth, bmpHeight, Bitmap.Config.ARGB_8888);
                bmp.copyPixelsFromBuffer(PixelBuffer);
                Matrix matrix = new Matrix();
                // Rows come back from GL bottom-up; a vertical flip makes the bitmap upright.
                matrix.postScale(1f, -1f); //垂直翻转
                matrix.postRotate(0); //旋转角度
                Bitmap bitmap = Bitmap.createBitmap(bmp, 0, 0, bmpWidth, bmpHeight, matrix, true);
                if (captureInput) {
                    mCapture3DImageListener.get3DInputImage(bitmap);
                } else {
                    mCapture3DImageListener.get3DRenderImage(bitmap);
                }
            }
        });
    }

    /**
     * Builds the engine model for one sticker. The asset path is chosen in order: engine search
     * path under the Xengine path, else the model folder, else the bare image prefix; each ends
     * with a separator. Example: folder "/m" and prefix "hat" give "/m/hat/".
     */
    private StickerModel makeEngineModel(MaskModel maskModel, Sticker sticker) {
        StickerModel engineModel = new StickerModel();
        String searchPath = maskModel.getXengineSearchPath();
        String assetPath = null;
        if (searchPath != null && !searchPath.isEmpty()) {
            assetPath = maskModel.getXengineEsPath() + File.separator + searchPath + File.separator +
                    sticker.getImagePreName() + File.separator;
        } else if (maskModel.getFolderPath() != null) {
            assetPath = maskModel.getFolderPath() + File.separator + sticker.getImagePreName() + File.separator;
        } else {
            assetPath = sticker.getImagePreName() + File.separator;
        }

        engineModel.setAssetPath(assetPath);
        // The sticker id is derived from the asset path, so two stickers resolving to the same
        // path get the same id and removeByID removes them together.
        String id = StringUtils.toId(assetPath);
        engineModel.setStickerId(id);
        engineModel.setBusinessType(String.valueOf(maskModel.getModelType()));
        // A zero or negative model duration becomes -1 for the engine.
        if (maskModel.getDuration() > 0) {
            engineModel.setDuration(maskModel.getDuration());
        } else {
            engineModel.setDuration(-1L);
        }
        return engineModel;
    }

    public LightningEngineFilter(Context context) {
        this(context, false);
    }

    public LightningEngineFilter(Context context, boolean delayInit) {
        this(context, delayInit, false);
    }

    /**
     * Creates the render engine, face-warp and cartoon processors. With delayInit true the engine
     * is not initialised here and engineHelper stays null until the first initFBO; until then
     * calls that go through engineHelper do nothing.
     */
    public LightningEngineFilter(Context context, boolean delayInit, boolean delayLoadForLive) {
        this.delayLoadForLive = delayLoadForLive;
        LightningRenderBuilder builder = new LightningRenderBuilder();
        builder.setDelay(delayLoadForLive);
        lightningRender = builder.build();
        faceWarpProcessor = new FaceWarpProcessor();
        faceWarpProcessor.setWarpType(104);
        cartoonProcess = new CartoonProcess();
        enableDepthBuffer = true;
        useCache = false;

        // init is called here only when not delayed, so it runs wherever the filter is
        // constructed, not necessarily on the GL thread.
        if (!delayInit) {
            lightningRender.init();
            lightningRender.getLogger().setLogEnable(true);
            engineHelper = new LightningEngineHelper(lightningRender);
        } else {
            this.delayInit = true;
        }
        cartoonMutex = new CartoonMutex();
    }

    public void setWhitenV3SubVersion(int version) {
        if (this.lightningRender != null) {
            this.lightningRender.getBeautyLevel().setWhitenV3SubVersion(version);
        }
    }



    /**
     * The root path is remembered so delayInit can register it again after deferred engine init.
     */
    public void setEngineRootPath(String rootPath) {
        if (this.lightningRender != null) {
            this.lightningRender.addLibraryPath(rootPath);
            this.engineRootPath = rootPath;
        }
    }

    public void addEnginStickerModel(StickerModel stickerModel, ILightningRender.StickerListener listener) {
        if (this.lightningRender != null) {
            this.lightningRender.getStickerLevel().add(stickerModel);
            this.lightningRender.getStickerLevel().addListener(listener);
        }
    }

    public void addEnginStickerModel(StickerModel stickerModel) {
        if (this.lightningRender != null) {
            this.lightningRender.getStickerLevel().add(stickerModel);
        }
    }

    /**
     * The mutex may swallow the request, in which case neither the library path nor the makeup
     * effect is added.
     */
    public void addMakeup(String bizPath) {
        if (this.lightningRender == null) {
            return;
        }
        if (cartoonMutex.interceptMakeupPath(bizPath)) {
            return;
        }
        this.lightningRender.addLibraryPath(bizPath);
        this.lightningRender.getMakeupLevel().addEffect(bizPath);
    }

    public void removeMakeupAll() {
        if (this.lightningRender == null) {
            return;
        }
        if (cartoonMutex.interceptRemoveAllMakeup()) {
            return;
        }
        this.lightningRender.getMakeupLevel().removeAll();
    }

    public void removeMakeupWithType(String type) {
        if (this.lightningRender == null) {
            return;
        }
        if (cartoonMutex.interceptRemoveMakeup(type)) {
            return;
        }
        this.lightningRender.getMakeupLevel().removeWithType(type);
    }

    public void setMakeupIntensity(String type, float intensity) {
        if (this.lightningRender == null) {
            return;
        }
        if (cartoonMutex.interceptMakeup(type, intensity)) {
            return;
        }
        this.lightningRender.getMakeupLevel().setEffectIntensity(type, intensity);
    }

    public boolean containMakeup() {
        if (this.lightningRender == null) {
            return false;
        }
        return this.lightningRender.getMakeupLevel().isEffectActive();
    }

    /**
     * Splits a file path into a root two levels up and a relative tail: "/a/b/c/d.png" gives root
     * "/a/b", registered as a library path, and "c/d.png" for lookup slot 0. The path needs at
     * least two '/' characters, otherwise substring throws. Intensity is reset to 1.
     */
    public void setLookup0Path(String bizPath) {
        if (this.lightningRender != null && bizPath != null) {
            String makeupPath = bizPath.substring(0, bizPath.lastIndexOf("/"));
            String rootPath = makeupPath.substring(0, makeupPath.lastIndexOf("/"));
            String path = bizPath.substring(makeupPath.lastIndexOf("/") + 1, bizPath.length());
            this.lightningRender.addLibraryPath(rootPath);
            this.lightningRender.getLookupLevel().setPath(0, path);
            this.lightningRender.getLookupLevel().setIntensity(1.0f);
        }

    }

    /**
     * Same split as setLookup0Path, but fills lookup slot 1.
     */
    public void setLookup1Path(String bizPath) {
        if (this.lightningRender != null && bizPath != null) {
            String makeupPath = bizPath.substring(0, bizPath.lastIndexOf("/"));
            String rootPath = makeupPath.substring(0, makeupPath.lastIndexOf("/"));
            String path = bizPath.substring(makeupPath.lastIndexOf("/") + 1, bizPath.length());
            this.lightningRender.addLibraryPath(rootPath);
            this.lightningRender.getLookupLevel().setPath(1, path);
            this.lightningRender.getLookupLevel().setIntensity(1.0f);
        }

    }

    @Deprecated
    public void setLookupPath(String bizPath) {
        setLookup0Path(bizPath);
    }

    public void setLookup0Intensity(float value) {
        if (this.lightningRender != null) {
            this.lightningRender.getLookupLevel().setIntensity(0, value);
        }
    }

    public void setLookup1Intensity(float value) {
        if (this.lightningRender != null) {
            this.lightningRender.getLookupLevel().setIntensity(1, value);
        }
    }

    /**
     * Uses the slot-less intensity setter, unlike the two per-slot setters above.
     */
    @Deprecated
    public void setLookupIntensity(float value) {
        if (this.lightningRender != null) {
            this.lightningRender.getLookupLevel().setIntensity(value);
        }
    }

    public void clearLookup0() {
        if (this.lightningRender != null) {
            this.lightningRender.getLookupLevel().clear(0);
        }
    }

    public void clearLookup1() {
        if (this.lightningRender != null) {
            this.lightningRender.getLookupLevel().clear(1);
        }
    }


    public void addLibraryPath(String path) {
        if (this.lightningRender != null) {
            this.lightningRender.addLibraryPath(path);
        }
    }

    /**
     * Registers a mask model with the engine. The model folder (or search path) is added as a
     * library path, then each sticker gets its own library path and engine model. The face-warp
     * map params are set from the stickers' masks or cleared, and the segmentation and heart flags
     * are updated. The cartoon mutex records the model last.
     */
    public void add3DMaskModel(MaskModel maskModel) {
        String folderPath = maskModel.getFolderPath();
        String searchPath = maskModel.getXengineSearchPath();
        if (searchPath != null && !searchPath.isEmpty()) {
            folderPath = maskModel.getXengineEsPath() + File.separator + searchPath + File.separator;
        } else if (folderPath != null) {
            folderPath = folderPath + File.separator;
        }
        if (folderPath != null) {
            addLibraryPath(folderPath);
        }

        boolean isHasFaceWarp = false;
        for (Sticker stickers : maskModel.getStickers()) {
            // indexOf finds the first matching element, so the index names the sticker by its list
            // position for the default type "modelType_index".
            int index = maskModel.getStickers().indexOf(stickers);
            if (stickers.getStickerType() == null || stickers.getStickerType().isEmpty()) {
                stickers.setStickerType(maskModel.getModelType() + "_" + index);
            }
            String stickerPath = null;
            if (searchPath != null && !searchPath.isEmpty()) {
                stickerPath = maskModel.getXengineEsPath() + File.separator + searchPath + File.separator +
                        stickers.getImagePreName() + File.separator;
            } else if (maskModel.getFolderPath() != null) {
                stickerPath = maskModel.getFolderPath() +
                        File.separator + stickers.getImagePreName() + File.separator;
            }
            if (stickerPath != null) {
                addLibraryPath(stickerPath);
            }
            StickerModel stickerModel = makeEngineModel(maskModel, stickers);
            addEnginStickerModel(stickerModel);
            // Only mask types outside faceWarpTypeSet set warp params; with several such stickers,
            // the last one's params are the ones left.
            if (stickers.getMask() != null && stickers.getMask().getType() != null &&
                    !MaskModel.faceWarpTypeSet.contains(stickers.getMask().getType())) {
                setFaceWarpMapParams(stickers.getMask().getType(), stickers.getMask().getStrength());
                isHasFaceWarp = true;
            }
        }
        // Clears warp params left by an earlier model when this one brings none.
        if (!isHasFaceWarp) {
            clearFaceWarpMapParams();
        }
        // Dereferenced without a null check, so a model must carry additional info.
        setAdditionalInfo(maskModel.getName(), maskModel.getAdditionalInfo());
        if (maskModel.getAdditionalInfo().isCartoonFaceEnable() && cartoonProcess != null) {
            cartoonProcess.switchCartoon();
        }
        cartoonMutex.addMaskModel(maskModel, lightningRender, faceWarpProcessor);
    }

    @Override
    public void resetSticker(Sticker sticker) {

    }

    public void enableRenderBeauty(boolean enable) {
        this.enableRenderBeauty = enable;
    }

    public void setCartoonFaceEnable(boolean enable) {
        if (this.lightningRender != null) {
            this.lightningRender.setCartoonFaceEnable(enable);
        }
        if (this.cartoonMutex != null) {
            cartoonMutex.setCartoonFaceEnable(enable);
        }
    }

    public void setBodyBeautyEnable(boolean enable) {
        if (this.lightningRender != null) {
            this.lightningRender.setBeautyBodyEnable(enable);
        }
    }

    public void setSkinWhiteVersion(int version) {
        if (this.lightningRender != null) {
            this.lightningRender.getBeautyLevel().setSkinWhiteningVersion(version);
        }
    }

    public void setSkinSmoothVersion(int version) {
        if (this.lightningRender != null) {
            this.lightningRender.getBeautyLevel().setSkinSmoothVersion(version);
        }
    }

    /**
     * Keys in the fixed skin list go to the engine's beauty level; every other key is treated as a
     * reshape value for the face-warp processor, which the cartoon mutex can veto.
     */
    public void setFaceBeautyValue(String key, float value) {

        if (TextUtils.equals("skin_smooth", key) ||
                TextUtils.equals("skin_whitening", key) ||
                TextUtils.equals("skin_ruddy", key) ||
                TextUtils.equals("eye_brighten", key) ||
                TextUtils.equals("teeth_whiten", key) ||
                TextUtils.equals("skin_sharpen", key) ||
                TextUtils.equals("remove_nasolabial_floads", key) ||
                TextUtils.equals("remove_pouch", key)) {
            if (this.lightningRender != null) {
                this.lightningRender.getBeautyLevel().setFaceBeautyValue(key, value);
            }
        } else {
            if (faceWarpProcessor == null) {
                return;
            }
            if (cartoonMutex.interceptMicro(key, value)) {
                return;
            }
            faceWarpProcessor.setFaceBeautyValue(key, value);
        }
    }

    public void setFullSmoothEnable(boolean enable) {
        if (this.lightningRender != null) {
            this.lightningRender.getBeautyLevel().setFullSmoothEnable(enable);
        }
    }

    public void sendEvent(DataEvent event) {
        this.lightningRender.sendEvent(event);
    }

    public LightningEngineHelper getEngineDispather() {
        return this.engineHelper;
    }

    public ScriptBridge getScriptBridge() {
        if (this.lightningRender == null) {
            return null;
        }
        return this.lightningRender.getScriptBridge();
    }

    /**
     * Takes effect on sizes computed afterwards, in initFBO, drawSub and drawBgFrame, so it should
     * be set before the frame buffer is built.
     */
    public void enableAntialias(boolean enable) {
        this.antialias = enable ? 2 : 1;
    }

    public void changeOrigin(boolean change) {
    }

    public void setDeblurParams(float iNoise, float sliderS, float sliderH) {
    }

    public void setDeblurEnable(boolean enable) {
    }
    @Override
    public void clearPoints() {
        //在引擎中暂不支持
    }

    @Override
    public void setMMCVInfo(FrameInfo mmcvInfo) {
        this.setMMCVInfo(mmcvInfo, ImageFormat.NV21, false);
    }


    /**
     * Reused for every segmentation call; its frame fields are overwritten each time from the
     * current mmcvInfo.
     */
    FrameBuffer mmcvFrame = new FrameBuffer();
    /**
     * Set by setMMCVInfo and cleared at the end of each drawSub, so it holds only the info
     * delivered since the last drawn frame.
     */
    FrameInfo mmcvInfo;

    private void processSegment() {
        processSegmentByMomo();
    }

    /**
     * Needs a frame info with image data, else it logs and skips. It fills the shared frame from
     * mmcvInfo, takes flip and rotation from SegmentHelper, and passes the segmentation result to
     * engineHelper, which must already exist.
     */
    private void processSegmentByMomo() {
        if (mmcvInfo == null || mmcvInfo.imageData == null) {
            MDLog.e("LightingRending", "mmcv is null or mmcv.frameInfo is null");
            return;
        }
        EffectParams mParams = new EffectParams(4);
        MMFrame mmFrame = mmcvFrame.mmFrame;
        mmFrame.format_ = 17;
        mmFrame.data_ptr_ = mmcvInfo.imageData;
        mmFrame.data_len_ = mmcvInfo.imageData.length;
        mmFrame.width_ = mmcvInfo.angle;
        mmFrame.height_ = mmcvInfo.flags;
        mmFrame.step_ = mmcvInfo.angle;
        mParams.baseParams.fliped_show_ = SegmentHelper.isFrontCamera();
        mParams.baseParams.rotate_degree_ = SegmentHelper.getRotateDegree();
        mParams.baseParams.restore_degree_ = SegmentHelper.getRestoreDegree();
        SegmentationInfo info = SegmentHelper.process(mmcvFrame, mParams, true, mmcvInfo);
        engineHelper.setSegmentInfo(info);
    }

    /**
     * Dispatches the hand segmentation result to the engine, or an empty info when hand
     * segmentation is off, so the engine drops any earlier mask.
     */
    private void processHandSegment() {
        if (lightningRender == null) {
            return;
        }
        if (lightningRender.getEventDispatcher() == null) {
            return;
        }
        IXEventDispatcher eventDispatcher = lightningRender.getEventDispatcher();
        if (isHandSegMent) {
            CVSegmentInfo cvSegmentInfo = HandSegmentHelper.getCvSegmentInfo();
            if (cvSegmentInfo != null && cvSegmentInfo.getWarpMat() != null
                    && cvSegmentInfo.getDatas() != null) {
                // X flipping is switched on only when a valid frame info arrived for this frame.
                cvSegmentInfo.setFlipShowX(mmcvInfo != null && mmcvInfo.isValid);
            }
            eventDispatcher.dispatchSegmentInfo(cvSegmentInfo);
        } else {
            eventDispatcher.dispatchSegmentInfo(new CVSegmentInfo());
        }
    }

    /**
     * Entry point for each frame's detection data, called before drawSub. Face warp runs first
     * unless the mutex blocks micro processing. Face, body-warp, cartoon, crying, stylize and QR
     * data then go to engineHelper if it exists, and heart info goes to the dispatcher. The info
     * is kept for drawSub.
     */
    public void setMMCVInfo(FrameInfo mmcvInfo, int format, boolean detectInLocalThread) {
        if (enableBeautyFace) {
            if (!cartoonMutex.interceptMicroProcess()) {
                faceWarpProcessor.process(mmcvInfo);
            }
        }

        if (this.engineHelper != null) {
            this.engineHelper.setFaceInfo(mmcvInfo);
            // While the mutex intercepts, null body-warp info is passed so the engine stops using
            // earlier body data.
            if (!cartoonMutex.intercept()) {
                this.engineHelper.setBodyWarpInfo(mmcvInfo);
            } else {
                this.engineHelper.setBodyWarpInfo(null);
            }
            // When cartoon processing is not wanted the processor is scheduled for release and the
            // engine gets null cartoon info.
            if (cartoonMutex.doProcess()) {
                CartoonfaceInfo mCartoonfaceInfo = cartoonProcess.process(mmcvInfo, format, detectInLocalThread);
                this.engineHelper.setCartoonFaceInfo(mmcvInfo, mCartoonfaceInfo);
            } else {
                cartoonProcess.delayRelease();
                this.engineHelper.setCartoonFaceInfo(mmcvInfo, null);
            }
            if (mmcvInfo.cartoonfaceInfo != null) {
                this.engineHelper.setCryingFaceInfo(mmcvInfo.cartoonfaceInfo, mmcvInfo.isValid);
            }
            if (mmcvInfo.stylizefaceInfo != null){
                this.engineHelper.setStylizeFaceInfo(mmcvInfo.stylizefaceInfo, mmcvInfo.isValid);
            }
            if(mmcvInfo.styleName != null){
                this.engineHelper.setQRCodeInfo(mmcvInfo.styleName);
            }
        }
        // Heart info is dispatched on every call, null when the detector is off, so the engine
        // does not keep showing stale data.
        if (this.lightningRender != null && this.lightningRender.getEventDispatcher() != null) {
            IXEventDispatcher eventDispatcher = this.lightningRender.getEventDispatcher();
            TietieHeartHelper helper = TietieHeartHelper.getInstance();
            if (isHeartProgressDetector) {
                eventDispatcher.dispatchTTHeartInfo(helper.getXeTTHeart());
            } else {
                eventDispatcher.dispatchTTHeartInfo(null);
            }
        }
        this.mmcvInfo = mmcvInfo;
        // Re-arms the one-time face clearing in drawSub for the next frame without info.
        this.clearFaceInfo = false;
    }

    public void handEvent(MotionEvent event, View view) {
        if (this.engineHelper != null) {
            this.engineHelper.handEvent(event, view);
        }
    }

    public boolean touchHitTest(float stageX, float stageY, int width, int height) {
        if (this.engineHelper != null) {
            return this.engineHelper.touchHitTest(stageX, stageY, width, height);
        }
        return false;
    }

    /**
     * 清除所有贴纸
     */
    public void clearAllEngineStickerModel() {
        if (this.lightningRender != null) {
            this.lightningRender.getStickerLevel().removeAll();
        }
        cartoonMutex.revertMicroBodyMakeupValues(lightningRender, faceWarpProcessor);
        faceWarpProcessor.clearFaceWarpMapParams();
        isSegment = false;
        isHandSegMent = false;
    }

    public void clearEngineStickerModelWithBussineType(String bussineType) {
        if (this.lightningRender != null) {
            this.lightningRender.getStickerLevel().removeByBusinessType(bussineType);
        }
    }

    public void clearEngineStickerModelWidthId(String stickerID) {
        if (this.lightningRender != null) {
            this.lightningRender.getStickerLevel().removeByID(stickerID);
        }
    }

    /**
     * Body segmentation takes precedence: hand segmentation is only updated when body segmentation
     * is off, so with body segmentation on, the previous hand flag is kept.
     */
    public void setAdditionalInfo(String path, AdditionalInfo additionalInfo) {
        if (additionalInfo.isBodySegmentDetectEnable()) {
            isSegment = true;
        } else {
            isSegment = false;
            isHandSegMent = additionalInfo.isHandSegmentDetector();
        }
        isHeartProgressDetector = additionalInfo.isHeartProgressDetector();
    }


    /**
     * Per-frame draw. Without a pending render capture it draws the camera frame as background,
     * and optionally captures it. It then runs segmentation, renders the engine at the
     * antialias-scaled size on the recorded render thread, captures the rendered result if asked,
     * and clears face data once when no info arrived.
     */
    @Override
    public void drawSub() {
        DetectDelayStopHelper.getInstance().onNewFrame();
        // A render capture suppresses the background so the read-back holds only the engine's
        // output.
        if (!isCapture) {
            isDrawBackGround = true;
        } else {
            isDrawBackGround = false;
        }
        if (isDrawBackGround) {
            drawBgFrame();
            if (isCaptureInput) {
                //拿到原帧图片
                get3DRenderImage(true);
            }
        }
        GLES20.glViewport(0, 0, width, height);
        GLES20.glEnable(GLES20.GL_SCISSOR_TEST);
        // With antialias 2 and a 720x1280 view the engine renders at 1440x2560, matching the frame
        // buffer built in initFBO.
        int newWidth = getWidth() * antialias;
        int newHeight = getHeight() * antialias;
        if (isSegment) {
            processSegment();
        }
        if (isHandSegMent) {
            processHandSegment();
        }
        initThreadID();
        // The engine renders only on the first thread that drew, only while beauty rendering is
        // enabled, and only when renderTest accepts the size.
        if (this.checkCurrentThread() && enableRenderBeauty && lightningRender.renderTest(newWidth, newHeight)) {
            lightningRender.render(newWidth, newHeight);
        }
        GLES20.glDisable(GLES20.GL_CULL_FACE);
        GLES20.glDisable(GLES20.GL_SCISSOR_TEST);
        if (isCapture) {
            if (!isDrawBackGround) {
                //拿到渲染的一帧图片
                get3DRenderImage(false);
            }
        }
        // Runs when no setMMCVInfo call arrived since the last frame; the flag makes the clear
        // happen once until new info comes in.
        if (mmcvInfo == null && !clearFaceInfo) {
            this.clearFaceInfo = true;
            engineHelper.clearFaceInfos();
        }
        // Drops the info so the next frame must receive fresh detection data.
        this.mmcvInfo = null;
    }

    /**
     * Records the first drawing thread as the render thread; later calls do nothing.
     */
    public void initThreadID() {
        if (threadID == -1L) {
            threadID = Thread.currentThread().getId();
        }
    }

    /**
     * False until a thread is recorded, so the render is skipped before the first drawSub.
     */
    public boolean checkCurrentThread() {
        if (threadID == -1L) {
            return false;
        }
        return threadID == Thread.currentThread().getId();
    }

    /**
     * Builds the frame buffer this filter renders into, at the antialias-scaled size. It is either
     * shared from a size-keyed cache or new, with a colour texture and a depth render buffer
     * attached. Setup failure throws. Deferred engine init runs at the end, after the buffer
     * exists with the GL context current.
     */
    @Override
    public void initFBO() {
        if (this.glFrameBuffer != null) {
            this.glFrameBuffer.b();
        }
        // Cached buffers are keyed "w_h" on the scaled size, e.g. "1440_2560", so filters of equal
        // size share one buffer; the lock keeps concurrent lookups from creating two.
        if (this.useCache) {
            FrameBufferCache cache = FrameBufferCache.INSTANCE;
            int w = getWidth() * antialias;
            int h = getHeight() * antialias;
            c_2 cachedBuffer;
            // reuse a cached frame buffer of the same size unless it is missing or flagged
            synchronized (cache) {
                String key = w + "_" + h;
                cachedBuffer = FrameBufferCache.buffers.get(key);
                if (cachedBuffer == null || cachedBuffer.a) {
                    cachedBuffer = new c_2();
                    FrameBufferCache.buffers.put(key, cachedBuffer);
                }
            }
            this.glFrameBuffer = cachedBuffer;
        } else {
            int w = getWidth();
            int h = getHeight();
            this.glFrameBuffer = new c_2();
        }
        if (enableDepthBuffer) {
            c_2 frameBuffer = this.glFrameBuffer;
            int w = getWidth() * antialias;
            int h = getHeight() * antialias;
            // colour texture plus depth render buffer
            if (!frameBuffer.i) {
                if (frameBuffer.b == null) {
                    frameBuffer.b = new int[1];
                    frameBuffer.d = new int[1];
                    frameBuffer.e = new int[1];
                    frameBuffer.h = 0;
                }
                // Generates the frame buffer, depth render buffer and colour texture, then binds
                // the frame buffer so the attachments below go to it.
                GLES20.glGenFramebuffers(1, frameBuffer.b, 0);
                GLES20.glGenRenderbuffers(1, frameBuffer.e, 0);
                GLES20.glGenTextures(1, frameBuffer.d, 0);
                GLES20.glBindFramebuffer(36160, frameBuffer.b[0]);
                GLES20.glActiveTexture(33984);
                GLES20.glBindTexture(3553, frameBuffer.d[0]);
                if (frameBuffer.j) {
                    GLES20.glTexImage2D(3553, 0, 34842, w, h, 0, 6408, 36193, null);
                    MDLog.i("FilterProcess", "use half float ");
                } else {
                    GLES20.glTexImage2D(3553, 0, 6408, w, h, 0, 6408, 5121, null);
                }
                int textureId = frameBuffer.d[0];
                GLES20.glTexParameteri(3553, 10242, 33071);
                GLES20.glTexParameteri(3553, 10243, 33071);
                GLES20.glTexParameteri(3553, 10240, 9729);
                GLES20.glTexParameteri(3553, 10241, 9729);
                // Attaches the texture as the colour target and gives the render buffer depth
                // storage at the same scaled size, so 3D stickers get depth testing.
                GLES20.glFramebufferTexture2D(36160, 36064, 3553, frameBuffer.d[0], 0);
                GLES20.glBindRenderbuffer(36161, frameBuffer.e[0]);
                GLES20.glRenderbufferStorage(36161, 33189, w, h);
                GLES20.glFramebufferRenderbuffer(36160, 36096, 36161, frameBuffer.e[0]);
                frameBuffer.i = true;
            }
        } else {
            this.glFrameBuffer.a(getWidth() * antialias, getHeight() * antialias);
        }

        // Checks whichever frame buffer is bound now; an incomplete buffer throws with the status
        // and GL error.
        int status = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER);
        if (status != GLES20.GL_FRAMEBUFFER_COMPLETE) {
            throw new RuntimeException(this + ": Failed to set up render buffer with status " + status + " and error " + GLES20.glGetError());
        }
        // Clears the flag so the deferred init runs only once, on the first initFBO.
        if (delayInit) {
            delayInit();
            delayInit = false;
        }
    }


    @Override
    public void cancelDraw() {
    }

    /**
     * Initialises the engine once, turns logging on, registers the stored root path and creates
     * engineHelper. Returns true only when it did the init, false if engineHelper already existed.
     */
    public boolean delayInit() {
        if (engineHelper == null) {
            lightningRender.init();
            lightningRender.getLogger().setLogEnable(true);
            if (!TextUtils.isEmpty(engineRootPath)) {
                lightningRender.addLibraryPath(engineRootPath);
            }
            engineHelper = new LightningEngineHelper(lightningRender);
            return true;
        }
        return false;
    }

    @Override
    public void destroy() {
        // The base filter is torn down first, then the engine and both processors are released.
        super.destroy();
        if (this.lightningRender != null) {
            this.lightningRender.release();
        }
        if (this.faceWarpProcessor != null) {
            this.faceWarpProcessor.release();
        }
        if (this.cartoonProcess != null) {
            this.cartoonProcess.release();
        }
    }

    /**
     * Clears colour and depth to the background colour at the scaled size, then draws the camera
     * frame as a four-vertex quad with this filter's program.
     */
    public void drawBgFrame() {
        GLES20.glViewport(0, 0, this.width * antialias, this.height * antialias);
        GLES20.glClearColor(getBackgroundRed(), getBackgroundGreen(), getBackgroundBlue(), getBackgroundAlpha());
        GLES20.glClear(GLES20.GL_DEPTH_BUFFER_BIT | GLES20.GL_COLOR_BUFFER_BIT);

        GLES20.glUseProgram(programHandle);
        passShaderValues();
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(positionHandle);
        GLES20.glDisableVertexAttribArray(texCoordHandle);
    }

    /**
     * Requests a one-shot capture of the rendered frame on the next drawSub, cropped to rect when
     * it is non-null.
     */
    public void setCapture(boolean isCapture, Rect rect) {
        this.isCapture = isCapture;
        this.mCaptureRect = rect;
    }

    /**
     * The input capture always reads the full frame, so any crop rect is dropped.
     */
    public void setCaptureInput(boolean isCaptureInput) {
        this.isCaptureInput = isCaptureInput;
        mCaptureRect = null;
    }

    public void setCapture3DImageListener(Capture3DImageListener listener) {
        this.mCapture3DImageListener = listener;
    }

    /**
     * Also forgets the pending frame info and resets antialias, so a rebuilt buffer starts at the
     * unscaled size.
     */
    @Override
    public void releaseFrameBuffer() {
        super.releaseFrameBuffer();
        this.mmcvInfo = null;
        this.antialias = 1;
    }

    public void setFaceWarpMapParams(String params, float strength) {
        if (this.faceWarpProcessor != null) {
            faceWarpProcessor.setMapParams(params, strength);
        }
    }

    public void setFaceWarpType(int type) {
        if (this.faceWarpProcessor != null) {
            this.faceWarpProcessor.setWarpType(type);
        }
    }

    public void setWarpScaleFactor(float factor) {
        if (this.faceWarpProcessor != null) {
            this.faceWarpProcessor.setScaleFactor(factor);
        }
    }

    public void clearFaceWarpMapParams() {
        if (this.faceWarpProcessor != null) {
            this.faceWarpProcessor.clearFaceWarpMapParams();
        }
    }

    public void loadWrapConfig(String path) {
        if (this.faceWarpProcessor != null) {
            this.faceWarpProcessor.loadWrapConfig(path);
        }
    }

    @Deprecated
    public ILightningRender getXEDirector() {
        return this.lightningRender;
    }

    public ILightningRender getLightningRender() {
        return this.lightningRender;
    }

    public void setTextureData(String name, byte[] data, int width, int height) {
        if (this.lightningRender != null) {
            this.lightningRender.getStickerLevel().setTextureData(name, data, width, height);
        }
    }

    /**
     * Maps the flag to skin smooth version 1 (on) or 0 (off).
     */
    @Deprecated
    public void switchDoki(boolean enable) {
        if (this.lightningRender != null) {
            this.lightningRender.getBeautyLevel().setSkinSmoothVersion(enable ? 1 : 0);
        }
    }
}
