/*
 * Chains a face-beauty stage into a sticker stage inside one filter group and routes beauty,
 * makeup, mask, gesture, audio, blur and deblur settings to whichever stage handles them. The
 * constructor builds the group. Optional stages are spliced in or out at runtime: mosaic, image
 * adjust, blur, face warp, and pass-through placeholders. Detached filters are queued in
 * destroyList and destroyed inside newTextureReady, after the frame is drawn under the group lock.
 * currentBeautyType decides which beauty engine is active and gates the makeup calls. Per-frame
 * face data reaches the stages through setMMCVInfo and onFaceDetectComplete.
 */
package com.talvetra.momomediaext.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.text.TextUtils;

import app.audio2.MusicPlayer;
import app.effects.FrameInfo;
import app.effects.MMCvInfoReceiver;
import app.lut.LutFilter;
import app.output.BitmapOutput;
import app.pipeline.Pipeline;
import app.shader.GaussianBlurFilter;
import app.shader.ImageAdjustFilter;
import media.BeautyParams;
import media.BitmapFileSaver;
import app.telemetry.SdkConfig;
import com.galravan.photonim.imbase.utils.StringUtils;

import com.core.glcore.util.BodyLandHelper;
import com.core.glcore.util.FacerigHelper;
import com.core.glcore.util.XEEngineHelper;
import com.talvetra.momomediaext.MomoMediaConstants;
import com.talvetra.momomediaext.filter.beauty.BeautyFilterAdapter;
import com.talvetra.momomediaext.filter.beauty.ByteDanceFacerigHelper;
import com.talvetra.momomediaext.filter.beauty.ByteDanceHelper;
import com.talvetra.momomediaext.filter.beauty.DetectorHelper;
import com.talvetra.momomediaext.filter.beauty.MosaicFilter;
import com.dorviria.mcamera.mask.FaceFilterPipeline;
import com.dorviria.mcamera.mask.MaskModel;
import com.dorviria.mcamera.mask.Sticker;
import com.dorviria.mcamera.mask.StickerAdjustFilter;
import com.dorviria.mcamera.mask.StickerBlendFilter;
import com.dorviria.mcamera.mask.facewarp.BeautyFaceWarpFilter;
import com.dorviria.mcamera.util.fft.AudioRecordThread;
import com.dorviria.xeengine.xnative.XEMessageManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import project.android.imageprocessing.filter.BasicFilter;
import project.android.imageprocessing.filter.NothingFilter;
import project.android.imageprocessing.input.TextureInput;

/**
 * Also listens to the 3D engine, whose text messages arrive in onMessage, and to the beauty
 * adapter, whose face results arrive in onFaceDetectComplete.
 */
public class MLAdjustFilter extends FaceFilterPipeline implements XEMessageManager.IMessageSendListener, ByteDanceHelper.IFaceDetectCompleteListener {
    private Context context;
    private StickerStateListener mStickerStateListener;
    private FaceGiftShowListener mFaceGiftShowListener;
    private BeautyFilterAdapter mBeautyFilter;
    private StickerAdjustFilter stickerAdjustFilter;
    private GaussianBlurFilter gaussianBlurFilterExt;
    private Pipeline pipeline;
    /**
     * Filters waiting to be destroyed on the next rendered frame rather than at once. The
     * copy-on-write list lets newTextureReady remove entries while it iterates over them.
     */
    private List<BasicFilter> destroyList = new CopyOnWriteArrayList<>();
    private MusicPlayer.Callback mRecordFileListener;

    private XeEngineMessageListener mEngineMessageListener;

    /**
     * Warp type for callers: 9 by default and 10 after changeCurWarpType(true). Only
     * getCurWarpType reads it.
     */
    private int mCurWarpType = 9;
    private ImageAdjustFilter mImageAdjustFilter;
    /**
     * Last frame info passed to setMMCVInfo, kept so getMMcvInfo can return it. It may be null.
     */
    protected FrameInfo mMMcvInfo;
    /**
     * -1 until a beauty engine is chosen. After that it is 0, 1, 2 or 3 as mapped in
     * changeDokiBeautyFilter. 2 and 3 enable the makeup calls, and 2 also changes how face info is
     * routed.
     */
    private int currentBeautyType = -1;
    private NothingFilter mNothingFilter;
    private NothingFilter mNothingFilter1;
    /**
     * Gesture types that want detection. A non-empty set is what lets the no-argument
     * startGestureDetect act.
     */
    private Set<String> gestureTriggerSet;
    /**
     * Set by destroy once gesture detection has been stopped. It makes the next newTextureReady
     * restart detection and then clear the flag.
     */
    private boolean detectDestroy;
    private LutFilter mLutFilter;
    private AudioRecordThread mAudioThread;
    private MosaicFilter mosaicFilter;
    private BeautyFaceWarpFilter faceWarpFilter;

    public MLAdjustFilter(Context context) {
        initFilter(context);
    }

    private FaceDetectedListener mFaceDetectedListener;
    private BitmapOutput mBitmapOutput;

    /**
     * Keeps the application context rather than the caller's, so the filter holds no reference to
     * a short-lived context. The list order puts the beauty stage ahead of the sticker stage;
     * changeByteDanceFaceWarp relies on that chain when it splices a warp stage between them.
     */
    public void initFilter(Context context) {
        this.context = context.getApplicationContext();
        mBeautyFilter = new BeautyFilterAdapter(this.context);
        mBeautyFilter.setOnFaceDetectCompleteListener(this);
        stickerAdjustFilter = new StickerAdjustFilter(this.context);
        List<BasicFilter> filters = new ArrayList<>();
        filters.add(mBeautyFilter);
        filters.add(stickerAdjustFilter);
        constructGroupFilter(filters);

        // Must run after stickerAdjustFilter exists, because every registration goes through it.
        registerListener();
        gestureTriggerSet = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>(8));
    }

    /**
     * Relays sticker events to the listener fields, reading them at event time, so listeners set
     * later still receive events. setFinishListener replaces the finish relay installed here.
     */
    private void registerListener() {
        stickerAdjustFilter.setFinishListener(new StickerAdjustFilter.StickerMaskFinishListener() {
            @Override
            public void stickerRenderFinished(int item, Sticker sticker) {
                if (mStickerStateListener != null) {
                    mStickerStateListener.stickerRenderFinish(item, sticker);
                }
            }
        });

        stickerAdjustFilter.setGestureDetectedListener(new StickerAdjustFilter.GestureDetectedListener() {
            @Override
            public void onPreGestureAdded(String type) {
                if (mStickerStateListener != null) {
                    mStickerStateListener.onPreGestureAdded(type);
                }
            }

            @Override
            public void gestureDetected(String type) {
                if (mStickerStateListener != null) {
                    mStickerStateListener.gestureDetected(type);
                }
            }
        });
        stickerAdjustFilter.setStickerStateChangeListener(new StickerBlendFilter.StickerStateChangeListener() {
            @Override
            public void stickerStateChanged(int pauseState, int waitForPause) {
                // The int overload of onFaceGiftShow fires only when pauseState is positive and
                // waitForPause is 0. For example, (3, 0) reports 3, while (3, 1) and (0, 0) report
                // nothing.
                if (pauseState > 0) {
                    if (waitForPause == 0 && mFaceGiftShowListener != null) {
                        mFaceGiftShowListener.onFaceGiftShow(pauseState);
                    }
                }
            }

            @Override
            public void distortionStateChanged(boolean success, float scalex, float scaley, float px, float py) {

            }

            @Override
            public void playStateChanged(int state, boolean mirror) {
            }

            @Override
            public void faceDetected(boolean detected) {
            }

            @Override
            public void stickerGestureTypeChanged(String gestureType, boolean gestureDetectEnable) {
                // The String overload fires only for a valid gesture type whose detection is
                // enabled.
                if (StringUtils.isValid(gestureType)) {
                    if (gestureDetectEnable) {
                        if (mFaceGiftShowListener != null) {
                            mFaceGiftShowListener.onFaceGiftShow(gestureType);
                        }
                    }
                }
            }
        });
    }

    /**
     * Copies the filter list before destructGroupFilter so the old stages are still reachable and
     * can be queued for deferred destruction.
     */
    private void resetFilters() {
        List<BasicFilter> filters = new ArrayList<>(getFilters());
        destructGroupFilter();
        destroyList.addAll(filters);
    }

    /**
     * Only the disable path acts: it detaches the LUT stage and queues it for destruction. Nulling
     * the field makes a repeated call a no-op.
     */
    private void setLutFilterEnable(boolean enable, String lutPath) {
        if (!enable) {
            if (mLutFilter != null) {
                removeDstFilter(mLutFilter);
                destroyList.add(mLutFilter);
                mLutFilter = null;
            }
        }
    }


    @Override
    public int getTextOutID() {
        // The output texture comes from the first terminal filter. If that entry is null, 0 is
        // returned.
        BasicFilter filter = (BasicFilter) getTerminalFilters().get(0);
        if (filter != null) {
            return filter.getTextOutID();
        }
        return 0;
    }

    public boolean needUseMomoFaceDetect() {
        // True for every engine except type 2, including -1 before any engine is chosen.
        return currentBeautyType != 2;
    }

    @Override
    public void newTextureReady(int texture, TextureInput source, boolean updateInputFrame) {
        // The timing starts before the lock is taken, so the recorded duration includes lock wait
        // plus drawing and cleanup.
        long startTick = SystemClock.elapsedRealtime();
        synchronized (getLockObject()) {
            // After destroy stopped gesture detection, the first new frame restarts it, but only
            // when gesture types are still registered.
            if (detectDestroy) {
                startGestureDetect();
                detectDestroy = false;
            }
            super.newTextureReady(texture, source, updateInputFrame);
            // Queued filters are destroyed only after super has drawn this frame, so stages
            // detached since the last frame are never used after destruction. Removing inside the
            // loop is allowed because the copy-on-write iterator walks a snapshot.
            for (BasicFilter filter : destroyList) {
                filter.destroy();
                destroyList.remove(filter);
            }
        }
        long endTick = SystemClock.elapsedRealtime();
        // Adds this frame's elapsed milliseconds to the shared beauty timer.
        BeautyParams.Holder.instance.timer.record(endTick - startTick);
    }

    /**
     * Scales big_eye and thin_face by their factors before forwarding. Both factors return 1.0, so
     * a big_eye of 0.6 stays 0.6. The scaled value is then recorded through beautyEvent even when
     * the adapter is null.
     */
    public void setFaceBeautyValue(String effect, float value) {
        if ("big_eye".equals(effect)) {
            value = value * getBigEyeScaleFactor();
        } else if ("thin_face".equals(effect)) {
            value = value * getThinFaceScaleFactor();
        }
        if (mBeautyFilter != null) {
            mBeautyFilter.updateFaceBeautyValue(effect, value);
        }
        beautyEvent(effect, value);
    }

    /**
     * Records only the four known effect keys in the shared BeautyParams. Any other key is
     * forwarded to the adapter but not recorded here.
     */
    private void beautyEvent(String effect, float value) {
        if ("big_eye".equals(effect)) {
            BeautyParams.Holder.instance.bigEye = value;
        } else if ("thin_face".equals(effect)) {
            BeautyParams.Holder.instance.thinFace = value;
        } else if ("skin_whitening".equals(effect)) {
            BeautyParams.Holder.instance.skinWhitening = value;
        } else if ("skin_smooth".equals(effect)) {
            BeautyParams.Holder.instance.skinSmooth = value;
        }
    }

    public void setFlip(FlipType type) {
    }

    public void setEnableSound(boolean enabled) {
        stickerAdjustFilter.setEnableSound(enabled);
    }

    /**
     * Reads each flag in the model's additional info. Stylize and cartoon faces open their
     * detector and forbid beauty, on the adapter for the active engine and on the pipeline when
     * one is set. Animoji picks the face-rig helper that matches the engine. remove3DMaskModel
     * undoes each step.
     */
    public void add3DMaskModel(MaskModel maskModel) {
        if (maskModel.getAdditionalInfo() != null) {
            if (maskModel.getAdditionalInfo().isStylizeFaceEnable()) {
                DetectorHelper.getInstance().openStylizeFaceDetector();
                if (isByteDanceBeautyFilter()) {
                    if (mBeautyFilter != null) {
                        mBeautyFilter.forbidByteDanceBeauty(true);
                    }
                    if (pipeline != null) {
                        pipeline.setBeautyForbidden(true);
                    }
                } else {
                    if (mBeautyFilter != null) {
                        mBeautyFilter.forbidEngineBeauty(true);
                    }
                    if (pipeline != null) {
                        pipeline.setBeautyForbidden(true);
                    }
                }
            }
            if (maskModel.getAdditionalInfo().isAnimojiDetectEnable()) {
                if (isByteDanceBeautyFilter()) {
                    ByteDanceFacerigHelper.setUseAnimojiFaceRig(true);
                } else {
                    FacerigHelper.setUseAnimojiFaceRig(true);
                }
            }
            if (maskModel.getAdditionalInfo().isCartoonFaceEnable()) {
                DetectorHelper.getInstance().openCartoonFaceDetector();
                if (mBeautyFilter != null && mBeautyFilter.getXEDirector() != null) {
                    mBeautyFilter.getXEDirector().setCartoonFaceEnable(true);
                }
                if (isByteDanceBeautyFilter()) {
                    if (mBeautyFilter != null) {
                        mBeautyFilter.forbidByteDanceBeauty(true);
                    }
                    if (pipeline != null) {
                        pipeline.setBeautyForbidden(true);
                    }
                } else {
                    if (mBeautyFilter != null) {
                        mBeautyFilter.forbidEngineBeauty(true);
                    }
                    if (pipeline != null) {
                        pipeline.setBeautyForbidden(true);
                    }
                }
            }
            // The mosaic stage is created once, with tile size 1, and appended as a terminal
            // filter. Later models with the same flag reuse it.
            if (maskModel.getAdditionalInfo().isCoverMosaicWhenNoFace()) {
                if (mosaicFilter == null) {
                    mosaicFilter = new MosaicFilter();
                    mosaicFilter.setTileSize(1f);
                    addTerminalFilter(mosaicFilter);
                }
            }
            // The trigger angle is applied only when a mosaic stage already exists, so it needs
            // the cover-mosaic flag in this model or an earlier one.
            if (maskModel.getAdditionalInfo().getMosaicTriggerAngle() != null && mosaicFilter != null) {
                mosaicFilter.setMosaicTriggerAngle(maskModel.getAdditionalInfo().getMosaicTriggerAngle());
            }
        }
        // The model is always handed to the beauty adapter, with or without additional info.
        if (mBeautyFilter != null)
            mBeautyFilter.add3DMaskModel(maskModel);
    }

    public boolean isSupport3DMaskModel() {
        return false;
    }

    private boolean isByteDanceBeautyFilter() {
        return currentBeautyType == 2;
    }

    /**
     * Mirrors add3DMaskModel flag by flag. Beauty is re-allowed when the removed model had either
     * the stylize or the cartoon flag. The mosaic stage is detached, queued for deferred
     * destruction, and its field cleared so a later add builds a new one.
     */
    public void remove3DMaskModel(MaskModel maskModel) {
        if (maskModel.getAdditionalInfo() != null) {
            if (maskModel.getAdditionalInfo().isStylizeFaceEnable()) {
                DetectorHelper.getInstance().removeStylizeFaceDetector();
                if (isByteDanceBeautyFilter()) {
                    if (mBeautyFilter != null) {
                        mBeautyFilter.forbidByteDanceBeauty(false);
                    }
                    if (pipeline != null) {
                        pipeline.setBeautyForbidden(false);
                    }
                } else {
                    if (mBeautyFilter != null) {
                        mBeautyFilter.forbidEngineBeauty(false);
                    }
                    if (pipeline != null) {
                        pipeline.setBeautyForbidden(false);
                    }
                }
            }
            if (maskModel.getAdditionalInfo().isAnimojiDetectEnable()) {
                if (isByteDanceBeautyFilter()) {
                    ByteDanceFacerigHelper.setUseAnimojiFaceRig(false);
                } else {
                    FacerigHelper.setUseAnimojiFaceRig(false);
                }
            }
            if (maskModel.getAdditionalInfo().isCartoonFaceEnable()) {
                DetectorHelper.getInstance().removeCartoonFaceDetector();
                if (mBeautyFilter != null && mBeautyFilter.getXEDirector() != null) {
                    mBeautyFilter.getXEDirector().setCartoonFaceEnable(false);
                }
                if (isByteDanceBeautyFilter()) {
                    if (mBeautyFilter != null) {
                        mBeautyFilter.forbidByteDanceBeauty(false);
                    }
                    if (pipeline != null) {
                        pipeline.setBeautyForbidden(false);
                    }
                } else {
                    if (mBeautyFilter != null) {
                        mBeautyFilter.forbidEngineBeauty(false);
                    }
                    if (pipeline != null) {
                        pipeline.setBeautyForbidden(false);
                    }
                }
            }
            if (maskModel.getAdditionalInfo().isCoverMosaicWhenNoFace()) {
                if (mosaicFilter != null) {
                    removeDstFilter(mosaicFilter);
                    destroyList.add(mosaicFilter);
                    mosaicFilter = null;
                }
            }
        }
        if (mBeautyFilter != null)
            mBeautyFilter.remove3DMaskModel(maskModel);
    }

    public void addMaskModel(MaskModel model) {
        stickerAdjustFilter.addMaskModel(model);
    }

    /**
     * A model with a spectrum sticker is added, and audio capture starts only when v is true. Any
     * other model first stops audio capture and is then added.
     */
    public void addMaskModel(MaskModel model, boolean v) {
        if (model.spectrumSticker != null) {
            if (stickerAdjustFilter != null) {
                stickerAdjustFilter.addMaskModel(model);
            }
            if (v) {
                startAudioRecord();
            }
        } else {
            stopAudioRecord();
            if (stickerAdjustFilter != null) {
                stickerAdjustFilter.addMaskModel(model);
            }
        }
    }

    /**
     * Adds the model and, when v is true, starts audio capture. Nothing happens if the sticker
     * stage is null.
     */
    public void addAudioMaskModel(MaskModel model, boolean v) {
        if (stickerAdjustFilter != null) {
            stickerAdjustFilter.addMaskModel(model);
            if (v) {
                startAudioRecord();
            }
        }
    }

    public void setVoiceBytes(byte[] buffer) {
        if (stickerAdjustFilter != null) {
            stickerAdjustFilter.setVoiceBytes(buffer);
        }
    }

    public void addSticker(Sticker sticker) {
        if (stickerAdjustFilter != null) {
            stickerAdjustFilter.addSticker(sticker);
        }
    }

    public void removeSticker(String category) {
        if (stickerAdjustFilter != null) {
            stickerAdjustFilter.removeSticker(category);
        }
    }

    /**
     * This and the following makeup calls reach the adapter only when the beauty type is 2 or 3.
     * Otherwise they return false without touching it.
     */
    public boolean removeMakeup(String category) {
        if (currentBeautyType == 2 || currentBeautyType == 3) {
            return mBeautyFilter.removeMakeup(category);
        }
        return false;
    }

    public boolean updateBeautyValue(String category, String key, float beautyValue) {
        if (currentBeautyType == 2 || currentBeautyType == 3) {
            return mBeautyFilter.updateFaceBeautyValue(category, key, beautyValue);
        }
        return false;
    }

    public boolean updateMakeupValue(String category, String key, float beautyValue) {
        if (currentBeautyType == 2 || currentBeautyType == 3) {
            return mBeautyFilter.updateMakeupValue(category, key, beautyValue);
        }
        return false;
    }

    public boolean updateMakeupStyleValue(String category, String key, float beautyValue) {
        if (currentBeautyType == 2 || currentBeautyType == 3) {
            return mBeautyFilter.updateMakeupStyleValue(category, key, beautyValue);
        }
        return false;
    }

    public boolean removeMakeupStyle(String category, String filePath) {
        if (currentBeautyType == 2 || currentBeautyType == 3) {
            return mBeautyFilter.removeMakeupStyle(category, filePath);
        }
        return false;
    }

    /**
     * Starts the default detection (not custom, type 0) only when at least one gesture type is
     * registered.
     */
    public void startGestureDetect() {
        if (gestureTriggerSet != null && gestureTriggerSet.size() > 0) {
            startGestureDetect(false, 0);
        }
    }

    public void startGestureDetect(boolean customGesture, int type) {
        if (stickerAdjustFilter != null) {
            // The 500 interval is reapplied after every start.
            stickerAdjustFilter.startGestureDetect(customGesture, type);
            stickerAdjustFilter.setGestureDetectInterval(500);
        }
    }

    public void stopGestureDetect() {
        if (stickerAdjustFilter != null) {
            stickerAdjustFilter.stopGestureDetect();
        }
    }

    public void stopGestureDetect(boolean customGesture) {
        if (stickerAdjustFilter != null) {
            stickerAdjustFilter.stopGestureDetect();
        }
    }

    public void onDeviceOrientationChanged(int angle) {
        if (stickerAdjustFilter != null) {
            stickerAdjustFilter.changeDeviceOrientation(angle);
        }
    }

    public void startExpressDetect(String type) {
        if (stickerAdjustFilter != null) {
            stickerAdjustFilter.startExpressDetect(type);
        }
    }

    public void stopExpressDetect() {
        if (stickerAdjustFilter != null) {
            stickerAdjustFilter.stopExpressDetect();
        }
    }

    public void setBodyDetect(boolean enabled) {
        BodyLandHelper.setUseBodyLand(enabled);
    }

    /**
     * sampleCount chooses which deblur parameters are non-zero. For 7 all three are set
     * (lossRatio, ratioScale, 1.1). For 3 the result is (0, ratioScale, 1.1); 4 gives (lossRatio,
     * 0, 0), 1 gives (0, ratioScale, 0) and 2 gives (0, 0, 1.1). A value such as 5 still enables
     * the stage but with all zeros. Zero or less removes the stage. The LUT stage is always
     * disabled.
     */
    public void setMediaConfig() {
        if (SdkConfig.Holder.instance.sampleCount > 0) {
            setDeblurEnable(true);
            setDeblurParams(SdkConfig.Holder.instance.sampleCount == 4 || SdkConfig.Holder.instance.sampleCount == 7 ? SdkConfig.Holder.instance.lossRatio : 0.0f, SdkConfig.Holder.instance.sampleCount == 1 || SdkConfig.Holder.instance.sampleCount == 3 || SdkConfig.Holder.instance.sampleCount == 7 ? SdkConfig.Holder.instance.ratioScale : 0.0f, SdkConfig.Holder.instance.sampleCount == 2 || SdkConfig.Holder.instance.sampleCount == 3 || SdkConfig.Holder.instance.sampleCount == 7 ? 1.1f : 0f);
        } else {
            setDeblurEnable(false);
        }
        setLutFilterEnable(false, "");
    }

    /**
     * Enabling adds the image adjust stage once as a terminal filter. Disabling detaches it and
     * queues it for destruction on the next frame.
     */
    public void setDeblurEnable(boolean enable) {
        if (enable) {
            if (mImageAdjustFilter == null) {
                mImageAdjustFilter = new ImageAdjustFilter();
                addTerminalFilter(mImageAdjustFilter);
            }
        } else {
            if (mImageAdjustFilter != null) {
                removeDstFilter(mImageAdjustFilter);
                destroyList.add(mImageAdjustFilter);
                mImageAdjustFilter = null;
            }
        }
    }

    /**
     * Does nothing until setDeblurEnable(true) has created the stage. The mapping is lossSharpen
     * to sharpness, lossBright to edgeStrength and superSharpen to smoothness.
     */
    public void setDeblurParams(float lossSharpen, float lossBright, float superSharpen) {
        if (mImageAdjustFilter != null) {
            mImageAdjustFilter.enabled = true;
            mImageAdjustFilter.sharpness = lossSharpen;
            mImageAdjustFilter.edgeStrength = lossBright;
            mImageAdjustFilter.smoothness = superSharpen;
        }
    }

    public FrameInfo getMMcvInfo() {
        return mMMcvInfo;
    }

    @Override
    public void setMMCVInfo(FrameInfo in) {
        // Forwards the info to each group filter that accepts it. The list size is read once,
        // before the loop.
        for (int i = 0, size = getFilters().size(); i < size; i++) {
            if (getFilters().get(i) instanceof MMCvInfoReceiver) {
                // With beauty type 2, the sticker stage is skipped here. It receives face info
                // from the adapter through onFaceDetectComplete instead.
                if (currentBeautyType == 2 && getFilters().get(i) instanceof StickerAdjustFilter) {
                    continue;
                }
                ((MMCvInfoReceiver) getFilters().get(i)).setMMCVInfo(in);
            }
        }
        // The mosaic and warp stages are sent the info separately.
        if (mosaicFilter != null) {
            mosaicFilter.setMMCVInfo(in);
        }
        if (faceWarpFilter != null) {
            faceWarpFilter.setMMCVInfo(in);
        }
        //处理人脸检测相关问题
        if (mFaceDetectedListener != null) {
            // The listener fires only when info is present with at least one face. No callback
            // reports that faces were lost.
            if (in != null && in.getFaceCount() > 0) {
                mFaceDetectedListener.faceDetectd();
            }
        }
        mMMcvInfo = in;

    }

    public void selectFilter(BasicFilter filter) {
    }

    public void selectFilter(String path) {
        if (mBeautyFilter != null) {
            mBeautyFilter.changeLookupFilter(path);
        }
    }

    /**
     * Values above 1 are treated as percentages: 80 becomes 0.8 and 1.5 becomes 0.015, while 1.0
     * and 0.5 pass through unchanged.
     */
    public void setLookupIntensity(float intensity) {
        if (intensity > 1.0f) {
            intensity = intensity / 100.0f;
        }
        if (mBeautyFilter != null) {
            mBeautyFilter.updateLookupFilterIntensity(intensity * 1.0f);
        }
    }

    private float getBigEyeScaleFactor() {
        return 1.0f;
    }

    private float getThinFaceScaleFactor() {
        return 1.0f;
    }

    public void setSkinSmoothLevel(float smoothLevel) {
        setFaceBeautyValue("skin_smooth", smoothLevel);
    }

    public void setSkinLightingLevel(float brightLevel) {
        setFaceBeautyValue("skin_whitening", brightLevel);
    }

    public void changeFaceWarp(int warpType, float thinFaceLevel, float bigEyeLevel) {
    }

    /**
     * Warp type 0 unlinks the warp stage, restores the beauty-to-sticker link and destroys the
     * stage at once. Any other type inserts a single-face warp stage between beauty and stickers
     * the first time, then updates its type and the thin-face and big-eye levels.
     */
    private void changeByteDanceFaceWarp(int warpType, float thinFaceLevel, float bigEyeLevel) {
        if (warpType == 0) {
            if (faceWarpFilter != null) {
                mBeautyFilter.removeTarget(faceWarpFilter);
                faceWarpFilter.removeTarget(stickerAdjustFilter);
                mBeautyFilter.addTarget(stickerAdjustFilter);
                faceWarpFilter.destroy();
                faceWarpFilter = null;
            }
        } else {
            if (faceWarpFilter == null) {
                faceWarpFilter = new BeautyFaceWarpFilter();
                faceWarpFilter.setMaxFaces(1);
                mBeautyFilter.removeTarget(stickerAdjustFilter);
                mBeautyFilter.addTarget(faceWarpFilter);
                faceWarpFilter.addTarget(stickerAdjustFilter);
            }
            faceWarpFilter.setWarpType(warpType);
            faceWarpFilter.changeFaceBeautyValue("thin_face", thinFaceLevel);
            faceWarpFilter.changeFaceBeautyValue("big_eye", bigEyeLevel);
        }
    }

    private void changeMomoFaceWarp(int warpType, float thinFaceLevel, float bigEyeLevel) {
        if (mBeautyFilter != null) {
            mBeautyFilter.changeFaceWarp(warpType, thinFaceLevel, bigEyeLevel);
        }
    }

    /**
     * Sets the value on the sticker stage, which getBigEye reads back (0 without it), and also
     * pushes it through the beauty path.
     */
    public void setBigEye(float bigEye) {
        if (stickerAdjustFilter != null) {
            stickerAdjustFilter.setBigEye(bigEye);
        }
        setFaceBeautyValue("big_eye", bigEye);
    }

    public float getBigEye() {
        if (stickerAdjustFilter != null) {
            return stickerAdjustFilter.getBigEye();
        }
        return 0;
    }

    /**
     * Same pattern as setBigEye, for thin_face.
     */
    public void setThinFace(float thinFace) {
        if (stickerAdjustFilter != null) {
            stickerAdjustFilter.setThinFace(thinFace);
        }
        setFaceBeautyValue("thin_face", thinFace);
    }

    public float getThinFace() {
        if (stickerAdjustFilter != null) {
            return stickerAdjustFilter.getThinFace();
        }
        return 0;
    }

    public void changeCurWarpType(boolean curWarp) {
        if (curWarp) {
            mCurWarpType = 10;
        } else {
            mCurWarpType = 9;
        }
    }

    public int getCurWarpType() {
        return mCurWarpType;
    }

    public void releaseSoundPlayer() {
        if (stickerAdjustFilter != null) {
            stickerAdjustFilter.releaseSoundPlayer();
        }
    }

    public void clearMaskFilter() {
        if (stickerAdjustFilter != null) {
            stickerAdjustFilter.clearMaskFilters();
        }
    }

    public void setRecordFileListener(MusicPlayer.Callback callback) {
    }

    /**
     * Clearing a model type also stops audio capture, whatever the type.
     */
    public void clearMaskWithModelType(int modelType) {
        if (stickerAdjustFilter != null) {
            stickerAdjustFilter.clearMaskWithModelType(modelType);
        }
        stopAudioRecord();
    }

    /**
     * Turns off the expression and body detection the model asked for, then clears every mask of
     * its type.
     */
    public void removePL3DEngineMaskModel(MaskModel model) {
        int type = model.getModelType();
        if (model.getAdditionalInfo() != null) {
            if (model.getAdditionalInfo().isExpressionDetectEnable()) {
                stopExpressDetect();
            }
            if (model.getAdditionalInfo().isBodyDetectEnable()) {
                setBodyDetect(false);
            }
        }
        clearMaskWithModelType(type);
    }

    /**
     * Acts only while the engine exists and is running. Messages are dispatched in list order on
     * the engine's event queue. The list is read when the queued task runs, not when this method
     * is called.
     */
    public void dispathMessage(List<String> msg) {
        if (XEEngineHelper.get() != null && XEEngineHelper.get().isRunning()) {
            XEEngineHelper.queueEvent(new Runnable() {
                @Override
                public void run() {
                    for (String text : msg) {
                        XEEngineHelper.get().dispatchMessage(text);
                    }
                }
            });
        }
    }

    public void addBitmapFilter(String path) {
        // A null or empty path does nothing. An existing file at the path is deleted before
        // capture is set up.
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
            // The capture output is attached to the filter returned by this helper. Its callback
            // saves the next bitmap as JPEG and then detaches itself, so each call captures a
            // single frame.
            final BasicFilter basicFilter = (BasicFilter) androidx.appcompat.widget.a_2.g(getFilters(), -1);
            mBitmapOutput = new BitmapOutput();
            mBitmapOutput.callback = new BitmapOutput.OnBitmapCreatedListener() {
                @Override
                public void bitmapCreated(Bitmap bitmap) {
                    BitmapFileSaver.saveAsJpeg(bitmap, file);
                    basicFilter.removeTarget(mBitmapOutput);
                    mBitmapOutput.callback = null;
                }
            };
            basicFilter.addTarget(mBitmapOutput);
        }
    }

    /**
     * 切换原图/美颜
     */
    public void changeOrigin(boolean origin) {
        if (origin) {
            changeOriginFilter();
        } else {
            changeBeautyFilter();
        }
    }

    /**
     * 切换到原图
     */
    private void changeOriginFilter() {
        // Each placeholder is kept only if resetFilter succeeded, so a failed swap is retried on
        // the next call. A repeated call while already showing the original is a no-op.
        if (mNothingFilter == null) {
            NothingFilter filter = new NothingFilter();
            if (resetFilter(mBeautyFilter, filter)) {
                mNothingFilter = filter;
            }
        }
        if (mNothingFilter1 == null) {
            NothingFilter filter = new NothingFilter();
            if (resetFilter(stickerAdjustFilter, filter)) {
                mNothingFilter1 = filter;
            }
        }
    }

    /**
     * 美颜
     */
    private void changeBeautyFilter() {
        // A placeholder is queued for destruction and cleared only after the real stage is
        // restored; if the swap fails, it stays in place.
        if (mNothingFilter != null) {
            if (resetFilter(mNothingFilter, mBeautyFilter)) {
                destroyList.add(mNothingFilter);
                mNothingFilter = null;
            }
        }
        if (mNothingFilter1 != null) {
            if (resetFilter(mNothingFilter1, stickerAdjustFilter)) {
                destroyList.add(mNothingFilter1);
                mNothingFilter1 = null;
            }
        }
    }

    @Override
    public void destroy() {
        // After the group itself is destroyed, gesture detection is stopped and flagged for
        // restart, audio capture and body detection are switched off, and the blur and capture
        // stages are released.
        super.destroy();

        destoryGestureDetect();
        stopAudioRecord();
        XEEngineHelper.get();
        setBodyDetect(false);
        if (gaussianBlurFilterExt != null) {
            gaussianBlurFilterExt.destroy();
            gaussianBlurFilterExt = null;
        }
        if (mBitmapOutput != null) {
            if (getFilters() != null) {
                getFilters().remove(mBitmapOutput);
            }
            mBitmapOutput.destroy();
            mBitmapOutput = null;
        }
    }

    /**
     * Stops detection and sets the flag that makes the next frame restart it.
     */
    private void destoryGestureDetect() {
        stopGestureDetect();
        detectDestroy = true;
    }

    public void removeMaskModel(MaskModel model) {
    }

    /**
     * Adding a type starts detection at once. Removing a type does not stop it, even when the set
     * becomes empty.
     */
    public void addGestureType(String type) {
        gestureTriggerSet.add(type);
        startGestureDetect();
    }

    public void removeGestureType(String type) {
        gestureTriggerSet.remove(type);
    }

    public boolean addGestureMaskModel(String type, MaskModel model) {
        return stickerAdjustFilter.addGestureMaskModel(type, model);
    }

    /**
     * Exceptions from stopping are swallowed. If stopThread throws, the field keeps the thread, so
     * a later call tries again.
     */
    public void stopAudioRecord() {
        if (mAudioThread != null) {
            try {
                mAudioThread.stopThread();
                mAudioThread = null;
            } catch (Exception e) {
            }
        }
    }

    /**
     * Only one capture thread is created, and it is reused until stopAudioRecord. The sticker
     * stage's sound input is reconnected on each call when it exists.
     */
    public void startAudioRecord() {
        if (stickerAdjustFilter != null) {
            if (mAudioThread == null) {
                mAudioThread = new AudioRecordThread(null, null, 1024);
                mAudioThread.start();
            }
            if (stickerAdjustFilter.mSoundInput != null) {
                mAudioThread.setSoundInputFilter(stickerAdjustFilter.mSoundInput);
            }
        }
    }

    public void setPipeline(Pipeline pipeline) {
        this.pipeline = pipeline;
    }

    /**
     * Render size changes only when both dimensions are positive. Radius changes only within 1 to
     * 25: 30 or 0 leaves the current radius unchanged.
     */
    public void setBlurSize(int blurValue, int w, int h) {
        if (gaussianBlurFilterExt != null) {
            if (w > 0 && h > 0) {
                gaussianBlurFilterExt.setRenderSize(w , h);
            }
            if (blurValue >= 1 && blurValue <= 25) {
                gaussianBlurFilterExt.blurRadius = blurValue;
            }
        }
    }

    /**
     * The blur stage is placed after the beauty stage. Disabling detaches it but keeps the object,
     * so enabling again reuses it, and it is released only in destroy.
     */
    public void enableBlur(boolean enabled, int w, int h) {
        if (enabled) {
            if (gaussianBlurFilterExt == null) {
                gaussianBlurFilterExt = new GaussianBlurFilter();
            }
            insertFilter(mBeautyFilter, gaussianBlurFilterExt);
        } else {
            if (gaussianBlurFilterExt != null) {
                removeDstFilter(gaussianBlurFilterExt);
            }
        }
    }

    /**
     * Records 1 for the fast smoothing mode and 0 otherwise in the shared beauty parameters.
     */
    public void switchSmoothFilter(boolean isFast) {
        if (mBeautyFilter != null) {
            mBeautyFilter.switchSmoothFilter(isFast);
        }
        BeautyParams.Holder.instance.smoothMode = isFast ? 1 : 0;
    }

    public void setWarpScaleFactor(float factor) {
        if (mBeautyFilter != null) {
            mBeautyFilter.changeWarpScaleFactor(factor);
        }
    }

    /**
     * Maps the enum to 0 to 3 and switches engines only when the type differs from the current
     * one, so repeating the same type is a no-op. An unmapped value leaves type at -1 and changes
     * nothing.
     */
    public void changeDokiBeautyFilter(MomoMediaConstants.BEAUTY_TYPE beautyType) {
        if (mBeautyFilter != null) {
            int type = -1;
            switch (beautyType) {
                case BEAUTY_TYPE_OLD:
                    type = 0;
                    break;
                case BEAUTY_TYPE_DOKI:
                    type = 1;
                    break;
                case BEAUTY_TYPE_BYTE:
                    type = 2;
                    break;
                case BEAUTY_TYPE_ENGINE:
                    type = 3;
                    break;
            }
            if (type != -1 && type != currentBeautyType) {
                mBeautyFilter.switchBeauty(type);
                currentBeautyType = type;
            }
        }
    }

    /**
     * Forces type 2 and always calls switchBeauty, whatever the argument or the current type.
     */
    public void changeDokiBeautyFilter(boolean isShowType) {
        if (mBeautyFilter != null) {
            currentBeautyType = 2;
            mBeautyFilter.switchBeauty(2);
        }
    }

    public void setFaceDetectedListener(FaceDetectedListener faceDetectedListener) {
        mFaceDetectedListener = faceDetectedListener;
    }

    public void setFaceGiftShowListener(FaceGiftShowListener listener) {
        mFaceGiftShowListener = listener;
    }

    public void setFinishListener(StickerAdjustFilter.StickerMaskFinishListener listener) {
        if (stickerAdjustFilter != null) {
            stickerAdjustFilter.setFinishListener(listener);
        }
    }

    /**
     * Carries face results from the beauty adapter straight to the sticker stage, which
     * setMMCVInfo skips when the type is 2.
     */
    @Override
    public void onFaceDetectComplete(FrameInfo info) {
        if (stickerAdjustFilter != null) {
            stickerAdjustFilter.setMMCVInfo(info);
        }
    }

    public interface FaceDetectedListener {
        void faceDetectd();
    }

    public interface StickerStateListener {
        void stickerRenderFinish(int index, Sticker sticker);

        void gestureDetected(String gesture);

        void onPreGestureAdded(String gesture);
    }

    public interface FaceGiftShowListener {
        void onFaceGiftShow(String gesture);

        void onFaceGiftShow(int index);
    }

    @Override
    public void onDrawFrame() {
        super.onDrawFrame();
    }

    /**
     * Engine messages are dropped when no listener is set.
     */
    @Override
    public void onMessage(String msg) {
        if (mEngineMessageListener != null) {
            mEngineMessageListener.xeEngineMessage(msg);
        }
    }

    /**
     * for XEEngine message listener
     */
    public interface XeEngineMessageListener {
        void xeEngineMessage(String msg);
    }

    /**
     * Replaces any previous listener. Only one receives engine messages at a time.
     */
    public void setXeEngineMessageListener(XeEngineMessageListener listener) {
        XEEngineHelper.get();
        mEngineMessageListener = listener;
    }

}
