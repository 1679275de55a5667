/*
 * Fronts a live-streaming capture stack by wiring a module register's render chain, pipeline
 * manager and player into one object, then forwarding preview sizing, beauty, makeup, sticker,
 * gesture, music and sound-effect calls to those parts. The constructor builds the render chain
 * and callbacks through initPipeline. startPreview later creates the beauty filter and a camera
 * presenter, and stopPreview or release tears the presenter down. Most setters do nothing unless
 * the filter, camera pipeline or music player already exists, so only values kept in fields, such
 * as model paths or the beauty type, survive until startPreview replays them. Music and effect
 * calls reach directly into the player's track, threads and decoder registry.
 */
package com.talvetra.momomediaext;

import android.content.Context;
import android.media.AudioTrack;
import android.text.TextUtils;

import androidx.databinding.g_2;

import com.core.glcore.util.Log4Cam;
import com.core.glcore.util.SegmentHelper;
import com.galravan.mdlog.MDLog;
import com.talvetra.mediabase.AudioParameter;
import com.talvetra.mediabase.AudioResampleUtils;
import com.talvetra.mediabase.DecodeAudioFile;
import com.talvetra.mediabase.MultiAudioPlayer.AudioFileDecode;
import com.talvetra.mediabase.MultiAudioPlayer.PLAYSTATUS;
import com.talvetra.mediacore.audio.AudioProcess;
import com.talvetra.momomediaext.filter.Filter;
import com.talvetra.momomediaext.filter.FilterParameters;
import com.talvetra.momomediaext.filter.LiveDetectorCounter;
import com.talvetra.momomediaext.filter.MLAdjustFilter;
import com.dorviria.mcamera.filtermanager.MMPresetFilter;
import com.dorviria.mcamera.mask.MaskModel;
import com.dorviria.mcamera.mask.Sticker;
import com.dorviria.mcamera.mask.StickerAdjustFilter;

import surround.MusicDecodeCallback;
import surround.MusicDecodeTask;
import surround.MusicTrack;
import app.audio.PlayerControl;
import app.audio.SurroundMusicPlayer;

import camera.CameraFrameSource;

import codec.AudioOptions;

import app.telemetry.SdkConfig;

import effect.AudioSink;
import effect.DecodeRegistry;

import endpoint.FixedSizeTarget;

import engine.FilterRemovalTask;
import engine.OutputSurface;
import gpu.pipeline.PipelineManager;
import engine.RenderThread;

import filterbase.AdjustFilterBase;

import filters.FilterBase;

import project.android.imageprocessing.output.ScreenEndpoint;

import input.Pipeline;

import logging.LogSink;

import music.SurroundMusicListener;

import output.OutputTarget;

import media.camera.FrameData;
import app.geometry.Size2;

import playmanager.PlayManagerListener;

import app.camera.presenter.CameraPresenter;

import register.ModuleRegister;

import registerimpl.ModuleRegisterImpl;

import render.RenderChain;

import rtc.RtcCore;

import stream.PushStatus;
import stream.Pusher;

import app.router.CommonUtils;

import videoengine.VideoPipelineManager;

import tv.danmaku.ijk.media.logManger.MediaReportLogManager;
import tv.danmaku.ijk.media.logManger.NetUtil;
import tv.danmaku.ijk.media.streamer.ijkMediaStreamer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.ref.WeakReference;
import java.security.InvalidParameterException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

public class MMLiveSource {


    /**
     * Carries no members; initPipeline only keeps a reference to whatever instance it is given.
     */
    public class MediaCfgParams {
    }
    
    /**
     * Camera presenter created by startPreview and set to null by stopPreview or release. Every
     * camera-facing method checks it for null, so settings made before preview only take effect
     * when a field stores them for startPreview to replay.
     */
    private Pipeline cameraInputPipline;
    /**
     * Only stored here; initListener hands it to the filter, so a listener set after startPreview
     * does not reach the filter until initBeauty runs again on the next preview.
     */
    private MLAdjustFilter.FaceDetectedListener faceDetectedListener;
    /**
     * Player taken from the register in initPipeline. Music and effect methods cast it to
     * SurroundMusicPlayer and read or write its fields directly. release sets it to null, after
     * which all of those methods return without doing anything.
     */
    private PlayerControl surroundMusicExt;
    private ModuleRegister moduleRegister;
    /**
     * Receives each log string that reaches the listener built in initPipeline; the listener reads
     * this field at call time, and release clears it.
     */
    private MediaReportLogManager.LogUploadCallBack mLogUploadCallBack;

    /**
     * Remembered so that startPreview can apply it to a presenter that did not exist when the
     * value was set.
     */
    private boolean enable240FaceDetect = false;

    /**
     * Applied to the filter in initBeauty and setBeautyType; startPreview also turns camera face
     * detection off when it is BEAUTY_TYPE_BYTE.
     */
    private MomoMediaConstants.BEAUTY_TYPE mBeautyType = MomoMediaConstants.BEAUTY_TYPE.BEAUTY_TYPE_DOKI;

    /**
     * Null until set; startPreview passes it to the new presenter only when it is non-null.
     */
    private List<String> faceDetectModelPath = null;

    /**
     * Only the ordinal is used: setAeFilterValue passes it to the audio processor, so reordering
     * or inserting constants changes which effect every existing value selects.
     */
    public enum MMAEFILETER {
        MMLiveAEFilterYUYIN,
        MMLiveAEFilterET,
        MMLiveAEFilterPaPi,
        MMLiveAEFilterTransformer,
        MMLiveAEFilterRobot,
        MMLiveAEFilterMan,
        MMLiveAEFilterWoman,
        MMLiveAEFilterBaby,
        MMLiveAEFilterMC,
        MMLiveAEFilterELE,
        MMLiveAEFilterMinions,
        MMLiveAEFilterMute,
        MMLiveAEFilterGiftRobot
    }

    /**
     * Still null when the constructor passes it to initPipeline, because it has no initializer and
     * nothing assigns it before that call.
     */
    MediaCfgParams mediaCfgParams;
    /**
     * Holds whatever initPipeline received.
     */
    private MediaCfgParams mMediaCfgParams;
    /**
     * Kept so playMusic can hand it to the player again on every play, besides the immediate
     * hand-off in setOnSurroundMusicStatusListener.
     */
    private SurroundMusicListener onSurroundMusicStatusListener = null;
    /**
     * Called from the register's error callback after mErrorCode has been updated; the streamer
     * argument is passed as null.
     */
    private ijkMediaStreamer.OnErrorListener mOnErrorListener;
    private ijkMediaStreamer.OnInfoListener mOnInfoListener;
    /**
     * Shared FrameData singleton holding encode, preview and camera sizes, fps and facing; it is
     * passed to each new presenter and to switchCamera.
     */
    private FrameData mrConfig;
    /**
     * Same object as the register's codecParameters, taken once in the constructor; preview and
     * blur sizes are read from it.
     */
    private AudioOptions mrCodecParameters;

    private ijkMediaStreamer.onRecordSuccessListener mOnRecordSuccessListener;
    private ijkMediaStreamer.onRecordScreenErrorListener mOnRecordScreenErrorListener;

    /**
     * Gesture names claimed by gift stickers; while a name is in this set, detecting that gesture
     * does not add its gesture mask. It is created together with the filter in initBeauty, so it
     * is null before the first startPreview.
     */
    private Set<String> mGiftGestureTriggers;
    /**
     * Maps a gesture name to the mask shown when that gesture is detected; addGesture fills it and
     * removeGesture drops entries by name.
     */
    private ConcurrentHashMap<String, MaskModel> mGestureTriggerModels;
    /**
     * Per-detector counts that resetFaceParams decrements; created once and reused across later
     * previews.
     */
    private LiveDetectorCounter mDetectorCounter;
    /**
     * Its effectMagicMap size is one of the conditions checked before gesture detection is
     * stopped.
     */
    private FilterParameters mFilterParams;

    /**
     * Holds the context weakly but stores its application context in a global. The register must
     * be a ModuleRegisterImpl or the casts here and in later methods fail. Because initPipeline
     * runs here, the render chain, pipeline manager, player and callbacks all exist before any
     * preview starts.
     */
    public MMLiveSource(ModuleRegister register, Context ctx) {
        mContextRef = new WeakReference<>(ctx);
        CommonUtils.appContext = ctx.getApplicationContext();
        this.moduleRegister = register;
        this.mrConfig = FrameData.getInstance();
        this.mrCodecParameters = ((ModuleRegisterImpl) register).codecParameters;
        initPipeline(mediaCfgParams);
    }

    // 麦克风
    public void startAudioCapture(int audioSourceType, int audioSource) {

    }

    public void stopAudioCapture() {

    }

    //watermark
    public void setWaterMark(final String momoid) {
        // Creates the manager only once; a later call with another id keeps the first manager
        // until removeWaterMark. Each id update swaps the watermark sticker through
        // updateWatermark.
        if (mWaterManager == null) {
            mWaterManager = new WaterMarkManager(momoid);
            mWaterManager.setWatermarkTimer(26000, new WaterMarkManager.WatermarkUpdateCallBack() {
                @Override
                public void momoidWatermarkUpdate(Sticker sticker) {
                    updateWatermark(sticker);
                }

                @Override
                public void dateWaterMarkUpdate() {
                }
            });
        }
    }

    /**
     * Releasing and clearing the field lets setWaterMark build a fresh manager; release also calls
     * this.
     */
    public void removeWaterMark() {
        if (mWaterManager != null) {
            mWaterManager.release();
            mWaterManager = null;
        }
    }

    public void setWatermarkEnabled(boolean enable) {
    }

    //encode size, rounded down to a multiple of 16
    public void setEncodeSize(int width, int height) {
        // Shifting right and then left by four clears the low four bits, e.g. 1080 becomes 67 << 4
        // = 1072, while 720 stays 720.
        mrConfig.encodeSize = new Size2((width >> 4) << 4, (height >> 4) << 4);
    }

    /**
     * Keeps three copies of the preview size in step: the frame config, the codec parameters, and
     * the render thread's output surface plus its screen endpoints.
     */
    public void setPreviewSize(int width, int height) {
        mrConfig.previewSize = new Size2(width, height);
        AudioOptions codecParameters = this.mrCodecParameters;
        codecParameters.previewWidth = width;
        codecParameters.previewHeight = height;
        if (moduleRegister != null) {
            ModuleRegisterImpl register = (ModuleRegisterImpl) moduleRegister;
            PipelineManager pipelineManager = register.pipelineManager;
            if (pipelineManager != null) {
                OutputSurface outputSurface = pipelineManager.renderThread.outputSurface;
                if (outputSurface != null) {
                    int currentHeight = outputSurface.height;
                    // Starts a five-frame reset only on a real change from a non-zero size while
                    // no reset countdown is running. E.g. 1280x720 to 720x1280 sets it, but the
                    // first size after 0x0 or a repeat of the same size does not.
                    if ((currentHeight != height || outputSurface.width != width) && currentHeight != 0
                            && outputSurface.width != 0 && outputSurface.resetFrames <= 0) {
                        outputSurface.resetFrames = 5;
                    }
                    outputSurface.height = height;
                    outputSurface.width = width;
                }
            }
            RenderChain renderChain = register.renderChain;
            if (renderChain != null) {
                // Holding the list's monitor keeps other code synchronized on it from changing the
                // targets mid-loop. Fixed-size targets keep their own size; every other endpoint
                // is resized to the preview size and reinitialized.
                synchronized (renderChain.targets) {
                    for (ScreenEndpoint endpoint : (ArrayList<ScreenEndpoint>) renderChain.targets) {
                        if (!(endpoint instanceof FixedSizeTarget)) {
                            endpoint.setRenderSize(codecParameters.previewWidth, codecParameters.previewHeight);
                            endpoint.reInitialize();
                        }
                    }
                }
            }
        }
    }

    public void setCameraSize(int width, int height) {
        // The frame config gets the size as (height, width), while the codec parameters below take
        // width and height in the order given. The camera and video sizes are both set to the same
        // values.
        mrConfig.cameraSize = new Size2(height, width);
        if (moduleRegister != null) {
            ModuleRegisterImpl register = (ModuleRegisterImpl) moduleRegister;
            AudioOptions parameters = register.codecParameters;
            parameters.cameraWidth = width;
            parameters.cameraHeight = height;
            parameters.videoWidth = width;
            parameters.videoHeight = height;
            RenderChain renderChain = register.renderChain;
            // Marks the merge renderer as resized before giving it the new size.
            if (renderChain != null && renderChain.mergeRenderer != null) {
                renderChain.sizeChanged = true;
                renderChain.mergeRenderer.setRenderSize(width, height);
            }
            RenderChain chain = register.renderChain;
            if (chain != null) {
                // Resize mode 1 is set before the chain takes the camera size. The non-fixed
                // screen endpoints then follow the camera size, not the preview size that
                // setPreviewSize gave them.
                chain.resizeMode = 1;
                chain.setRenderSize(width, height);
                synchronized (chain.targets) {
                    for (ScreenEndpoint endpoint : (ArrayList<ScreenEndpoint>) chain.targets) {
                        if (!(endpoint instanceof FixedSizeTarget)) {
                            endpoint.setRenderSize(width, height);
                            endpoint.reInitialize();
                        }
                    }
                }
                RenderChain current = register.renderChain;
                if (current.mergeRenderer != null) {
                    current.sizeChanged = true;
                    current.mergeRenderer.setRenderSize(width, height);
                }
            }
        }
    }

    /**
     * Only stored in the frame config; nothing here pushes it to a running camera.
     */
    public void setCameraFps(int fps) {
        mrConfig.fps = fps;
    }

    private LiveDetectorCounter.DetectorCountListener getDetectorCountListener(){
        return new LiveDetectorCounter.DetectorCountListener() {
            @Override
            public void onDetectorFinish(String detector) {
            }
        };
    }

    /**
     * Runs on every initBeauty, so the sticker-state and face-detected listeners are registered
     * again on the current filter at each preview start.
     */
    private void initListener() {
        if (mMLAdjustFilter != null) {
            addFilterListener();
        }
        if (mMLAdjustFilter != null) {
            mMLAdjustFilter.setFaceDetectedListener(faceDetectedListener);
        }
    }

    private void addFilterListener() {
        mMLAdjustFilter.setStickerStateListener(new MLAdjustFilter.StickerStateListener() {
            @Override
            public void stickerRenderFinish(int framewidth, Sticker sticker) {
                // When a sticker finishes rendering, its trigger flags lower the detector counts
                // and any gift claim on its gesture is dropped.
                resetFaceParams(framewidth, sticker);
            }

            @Override
            public void gestureDetected(String gesture) {
                MDLog.i(TAG, "识别到手势 ：" + gesture);
                // A gesture claimed by a gift sticker is only logged. Any other gesture gets the
                // mask stored by addGesture, which is null if that gesture was never added.
                boolean isGiftGesture = mGiftGestureTriggers.contains(gesture);
                if (isGiftGesture) {
                    MDLog.i(TAG, "优先响应礼物，不显示手势");
                }
                //礼物播放不允许显示手势
                if (!isGiftGesture) {
                    addGestureMaskModel(gesture);
                }
            }

            @Override
            public void onPreGestureAdded(String gesture) {

            }
        });
    }

    public void selectFilter(int index) {
        // Resolves the index through Filter.changeToFilter with the fixed arguments false and 0,
        // and passes the result on only when an adjust filter exists.
        project.android.imageprocessing.filter.b filter = Filter.changeToFilter(mContextRef.get(), index, false, 0f);
        if (mMLAdjustFilter != null) {
            mMLAdjustFilter.selectFilter(filter);
            MDLog.i(TAG, "selectFilter: index:" + index);
        }
    }

    public void selectFilter(String filter) {
        if (mMLAdjustFilter != null) {
            mMLAdjustFilter.selectFilter(filter);
        }
    }

    //filter param
    public void setFilterintensity(float intensity) {
        // Clamps to the range 0 to 1: -0.5 becomes 0, 1.7 becomes 1, and 0.4 passes unchanged. The
        // clamped value is logged even when no filter exists.
        float value = intensity < 0 ? 0.0f : intensity;
        value = value > 1 ? 1 : value;
        if (mMLAdjustFilter != null) {
            mMLAdjustFilter.setLookupIntensity(value);
        }
        MDLog.i(TAG, "setIntensity: value:" + value);
    }

    public void initFilters(List<MMPresetFilter> filters) {
        Filter.initFilters(filters);
    }

    //blur
    public void enableBlur(boolean enable) {
        if (mMLAdjustFilter != null) {
            // The blur region size is read from the shared codec parameters at call time.
            mMLAdjustFilter.enableBlur(enable, mrCodecParameters.blurWidth, mrCodecParameters.blurHeight);
        }
    }

    /**
     * Runs at each startPreview. The filter and both gesture collections are created together only
     * when no filter exists, so after stopPreview clears the filter, the next preview starts with
     * an empty gesture map and no gift claims.
     */
    private void initBeauty() {
        if (mMLAdjustFilter == null) {
            mGestureTriggerModels = new ConcurrentHashMap<>();
            mGiftGestureTriggers = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>(8));
            mMLAdjustFilter = new MLAdjustFilter(mContextRef.get());
        }
        // The beauty type and deblur settings are reapplied even when the filter already existed.
        mMLAdjustFilter.changeDokiBeautyFilter(mBeautyType);
        setCameraConfig();
        selectBasicFilter(mMLAdjustFilter);
        if (moduleRegister != null) {
            // Both the register and the render thread hold the filter; the thread's copy is
            // swapped while holding the manager's lock.
            ModuleRegisterImpl register = (ModuleRegisterImpl) moduleRegister;
            register.baseFilter = mMLAdjustFilter;
            PipelineManager pipelineManager = register.pipelineManager;
            if (pipelineManager != null) {
                synchronized (pipelineManager.lock) {
                    pipelineManager.renderThread.baseFilter = mMLAdjustFilter;
                }
            }
        }
        initDetectorCounter();
        initListener();
        // Every finished sticker mask turns face detection back on for the camera pipeline.
        mMLAdjustFilter.setFinishListener(new StickerAdjustFilter.StickerMaskFinishListener() {
            @Override
            public void stickerRenderFinished(int framewidth, Sticker sticker) {
                doFaceDetect();
            }
        });
    }

    private void initDetectorCounter() {
        if (mDetectorCounter == null) {
            mDetectorCounter = new LiveDetectorCounter();
        }
        // A counter that already exists keeps its counts and only gets a new listener.
        mDetectorCounter.setDetectorCountListener(getDetectorCountListener());
    }

    private void onDetectorFinish(String detector) {
        // Does nothing for an empty name or when no camera pipeline exists. The two gesture
        // detectors stop together, and only when both of their counts are zero and no magic
        // effects remain.
        if (!TextUtils.isEmpty(detector) && cameraInputPipline != null) {
            switch (detector) {
                case "trigger_expression":
                    if (mMLAdjustFilter != null) {
                        mMLAdjustFilter.stopExpressDetect();
                    }
                    MDLog.i(TAG, "表情识别计数为0，停止识别");
                    break;
                case "active_face_expression":
                    cameraInputPipline.stopBaseExpressionDetect();
                    MDLog.i(TAG, "基础表情计数为0，停止识别");
                    break;
                case "object_gesture_tracking":
                case "object_gesture":
                    int gestureCount = mDetectorCounter.getCountByDetector("object_gesture");
                    int gestureTrackingCount = mDetectorCounter.getCountByDetector("object_gesture_tracking");

                    if (gestureCount == 0 && gestureTrackingCount == 0 && mFilterParams.effectMagicMap.size() == 0) {
                        mMLAdjustFilter.stopGestureDetect();
                        MDLog.i(TAG, "手势识别计数为0，停止识别");
                    }
                    break;
                case "eye_classify":
                    cameraInputPipline.stopEyeClassify();
                    MDLog.i(TAG, "眨眼识别计数为0，停止识别");
                    break;

            }
        }
    }

    private void setCameraConfig() {
        // Turns deblur on with kernel size and noise scale taken from the SDK config's lossRatio
        // and ratioScale, and a gradient range of 0.
        if (mMLAdjustFilter != null) {
            mMLAdjustFilter.setDeblurEnable(true);
            SdkConfig config = SdkConfig.Holder.INSTANCE;
            float kernelsize = config.lossRatio;
            float noisescale = config.ratioScale;
            mMLAdjustFilter.setDeblurParams(kernelsize, noisescale, 0);
        }
    }

    public void addGesture(String gesture, MaskModel model) {
        // Models without a sticker list are ignored; an accepted model gets type 4 and replaces
        // any model already stored for the same gesture.
        if (mMLAdjustFilter != null && model != null && model.getStickers() != null) {
            model.setModelType(4);
            mMLAdjustFilter.addGestureType(gesture);
            mGestureTriggerModels.put(gesture, model);
            MDLog.i(TAG, "添加魔法手势：" + gesture);
        }

    }

    private void addGestureMaskModel(String gesture) {
        if (mMLAdjustFilter != null) {
            // A gesture that was never added gives a null model here, which is passed to the
            // filter as it is.
            MaskModel model = mGestureTriggerModels.get(gesture);
            mMLAdjustFilter.addGestureMaskModel(gesture, model);
            MDLog.i(TAG, "应用手势：" + gesture);
        }
    }

    public void removeGesture(String gesture) {
        if (mMLAdjustFilter != null) {
            // The filter stops tracking the gesture type and the stored mask is dropped.
            mMLAdjustFilter.removeGestureType(gesture);
            mGestureTriggerModels.remove(gesture);
            MDLog.i(TAG, "去除魔法手势：" + gesture);
        }
    }

    public void startGestureDetect() {
        if (mMLAdjustFilter != null) {
            mMLAdjustFilter.startGestureDetect();
        }
    }

    public void add3DSticker(MaskModel model) {
        if (mMLAdjustFilter != null && model != null) {
            mMLAdjustFilter.add3DMaskModel(model);
        }
    }

    public void remove3DSticker(MaskModel model) {
        if (mMLAdjustFilter != null && model != null) {
            mMLAdjustFilter.remove3DMaskModel(model);
        }
    }

    public void setSticker(int type, MaskModel model) {
        // Each sticker with a non-empty object trigger claims that gesture for gifts, so
        // gestureDetected will not show the gesture's own mask until resetFaceParams releases the
        // claim. Because the set holds each name once, two gift stickers with the same trigger
        // share one claim, and the first one to finish releases it.
        if (mMLAdjustFilter != null && model != null && model.getStickers() != null) {
            model.setModelType(type);
            for (Sticker sticker : model.getStickers()) {
                String action = sticker.getObjectTriggerType();
                //特殊逻辑，从礼物进来的贴纸，不允许显示手势
                if (action != null && action.length() > 0) {
                    mGiftGestureTriggers.add(action);
                    MDLog.i(TAG, "mGiftGestureTriggers add :" + action);
                }
            }
            mMLAdjustFilter.addMaskModel(model);
            MDLog.i(TAG, "addFace: type:" + type + ", MaskModel:" + model);
        }
    }

    public void removeSticker(int type) {
        if (mMLAdjustFilter != null) {
            // Clears every mask of that model type in the filter; gift claims made by setSticker
            // are left unchanged.
            mMLAdjustFilter.clearMaskWithModelType(type);
            MDLog.i(TAG, "removeFace: type:" + type);
        }
    }

    /**
     * Each trigger-flag bit maps to one detector counter: 4 to active_face_expression, 2 to
     * eye_classify, 8 to object_gesture, 0x10 to object_gesture_tracking and 0x20 to
     * trigger_expression. E.g. flags 0x0C lower both the face-expression and the gesture counters
     * by one. Counts change only while a camera pipeline exists.
     */
    public void resetFaceParams(int framewidth, Sticker sticker) {
        if (cameraInputPipline != null) {
            MDLog.i(TAG, "remove... " + sticker.getImagePreName());
            if ((sticker.getTriggerFlag() & 4) > 0) {
                mDetectorCounter.decrement("active_face_expression");
            }
            if ((sticker.getTriggerFlag() & 2) > 0) {
                mDetectorCounter.decrement("eye_classify");
            }
            if ((sticker.getTriggerFlag() & 8) > 0) {
                mDetectorCounter.decrement("object_gesture");
            }
            if ((sticker.getTriggerFlag() & 0x10) > 0) {
                mDetectorCounter.decrement("object_gesture_tracking");
            }
            if ((sticker.getTriggerFlag() & 0x20) > 0) {
                mDetectorCounter.decrement("trigger_expression");
            }
            cameraInputPipline.setFaceDetectEnabled(true);
        }
        // The gift claim is released whether or not a camera pipeline exists.
        if (!TextUtils.isEmpty(sticker.getObjectTriggerType())
                && mGiftGestureTriggers.contains(sticker.getObjectTriggerType())) {
            mGiftGestureTriggers.remove(sticker.getObjectTriggerType());
            MDLog.e(TAG, "mGiftGestureTriggers 清除礼物贴纸 : " + sticker.getObjectTriggerType());
        }
    }

    public void setBeautyType(MomoMediaConstants.BEAUTY_TYPE type) {
        // Stored first, so initBeauty applies it to a filter created later.
        mBeautyType = type;
        if (mMLAdjustFilter != null) {
            mMLAdjustFilter.changeDokiBeautyFilter(type);
        }
    }

    public boolean updateMakeupStyleValue(String makeupType, String makeupChild, float value) {
        // These makeup and beauty calls return false when no filter exists; otherwise they return
        // the filter's own result.
        return mMLAdjustFilter != null ? mMLAdjustFilter.updateMakeupStyleValue(makeupType, makeupChild, value) : false;
    }

    public boolean removeMakeupStyle(String makeupType, String makeupChild) {
        return mMLAdjustFilter != null ? mMLAdjustFilter.removeMakeupStyle(makeupType, makeupChild) : false;
    }

    public boolean updateMakeupValue(String makeupType, String makeupChild, float value) {
        return mMLAdjustFilter != null ? mMLAdjustFilter.updateMakeupValue(makeupType, makeupChild, value) : false;
    }

    public boolean removeMakeup(String makeupType) {
        return mMLAdjustFilter != null ? mMLAdjustFilter.removeMakeup(makeupType) : false;
    }

    public boolean updateBeautyValue(String beauty, String value, float data) {
        return mMLAdjustFilter != null ? mMLAdjustFilter.updateBeautyValue(beauty, value, data) : false;
    }

    public void setDeblurEnable(boolean enabled) {
        if (mMLAdjustFilter != null) {
            mMLAdjustFilter.setDeblurEnable(enabled);
        }
    }

    public void setDeblurParams(float kernelsize, float noisescale, float gradrange) {
        if (mMLAdjustFilter != null) {
            mMLAdjustFilter.setDeblurParams(kernelsize, noisescale, gradrange);
        }
    }

    /**
     * These level setters only pick the key passed to setFaceBeautyValue; the value reaches the
     * filter without any clamping.
     */
    public void setSmoothSkinLevel(float value) {
        setFaceBeautyValue("skin_smooth", value);
    }

    public void setWhitenSkinLevel(float value) {
        setFaceBeautyValue("skin_whitening", value);
    }

    public void setBlurSize(int noiseblurradius, int detailblurradius, int smoothblurradius) {
        if (mMLAdjustFilter != null) {
            mMLAdjustFilter.setBlurSize(noiseblurradius, detailblurradius, smoothblurradius);
        }
    }

    public void setEyeScaleLevel(float value) {
        setFaceBeautyValue("big_eye", value);
    }

    public void setFaceScaleLevel(float value) {
        setFaceBeautyValue("thin_face", value);
    }

    public void setNoseWidthLevel(float value) {
        setFaceBeautyValue("nose_width", value);
    }

    public void setForeheadLevel(float value) {
        setFaceBeautyValue("forehead", value);
    }

    public void setMouthSizeLevel(float value) {
        setFaceBeautyValue("mouth_size", value);
    }

    public void setFaceWidthLevel(float value) {
        setFaceBeautyValue("face_width", value);
    }

    public void setNoseSizeLevel(float value) {
        setFaceBeautyValue("nose_size", value);
    }

    public void setJawShapeLevel(float value) {
        setFaceBeautyValue("jaw_shape", value);
    }

    public void setNoseTipSizeLevel(float value) {
        setFaceBeautyValue("nose_tip_size", value);
    }

    public void setChinLengthLevel(float value) {
        setFaceBeautyValue("chin_length", value);
    }

    public void setNoseRigdgWidthLevel(float value) {
        setFaceBeautyValue("nose_ridge_width", value);
    }

    public void setLipThicknessLevel(float value) {
        setFaceBeautyValue("lip_thickness", value);
    }

    public void setNoseLiftLevel(float value) {
        setFaceBeautyValue("nose_lift", value);
    }

    public void setFaceBeautyValue(String key, float value) {
        if (mMLAdjustFilter != null) {
            mMLAdjustFilter.setFaceBeautyValue(key, value);
        }
        // The log line is written even when no filter exists, so a logged value does not prove
        // that it was applied.
        MDLog.v(TAG, "setFaceBeautyValue: id:" + key + ", value:" + value);
    }

    //event handle
    public void setFaceDetectModelPath(List<String> pathList) {
        // Stored for startPreview and also pushed at once when a camera pipeline exists.
        faceDetectModelPath = pathList;
        if (cameraInputPipline != null) {
            cameraInputPipline.setFaceDetectModelPath(faceDetectModelPath);
        }
    }

    public void setFaceDetectedListener(MLAdjustFilter.FaceDetectedListener listener) {
        faceDetectedListener = listener;
    }

    public void setOnSurroundMusicStatusListener(SurroundMusicListener surroundMusicStatusListener) {
        // The player gets the listener immediately when it exists, and playMusic hands the stored
        // listener over again on each play.
        onSurroundMusicStatusListener = surroundMusicStatusListener;
        if (surroundMusicExt != null) {
            ((SurroundMusicPlayer) surroundMusicExt).setSurroundMusicListener(surroundMusicStatusListener);
        }
    }

    public void pauseMusic() {
        // Sets the pause flags on both the play thread and the mix thread; neither thread is
        // stopped.
        if (surroundMusicExt != null) {
            MusicTrack track = ((SurroundMusicPlayer) surroundMusicExt).musicTrack;
            if (track != null) {
                MusicTrack.PlayThread playThread = track.playThread;
                if (playThread != null) {
                    playThread.paused = true;
                }
                MusicTrack.MixThread mixThread = track.mixThread;
                if (mixThread != null) {
                    mixThread.paused = true;
                }
            }
        }

    }

    public void resumeMusic() {
        if (surroundMusicExt != null) {
            MusicTrack track = ((SurroundMusicPlayer) surroundMusicExt).musicTrack;
            if (track != null) {
                MusicTrack.PlayThread playThread = track.playThread;
                if (playThread != null) {
                    // A positive pausedAt is reset to -1 before unpausing; the mix thread is also
                    // marked active, which pauseMusic does not change.
                    if (playThread.pausedAt > 0L) {
                        playThread.pausedAt = -1L;
                    }
                    playThread.paused = false;
                }
                MusicTrack.MixThread mixThread = track.mixThread;
                if (mixThread != null) {
                    mixThread.paused = false;
                    mixThread.active = true;
                }
            }
        }

    }

    public void stopMusic() {
        if (surroundMusicExt != null) {
            MusicTrack track = ((SurroundMusicPlayer) surroundMusicExt).musicTrack;
            if (track != null) {
                MusicTrack.PlayThread playThread = track.playThread;
                // Only the play thread's stopped flag is set, written while holding its lock; the
                // mix thread keeps its state.
                if (playThread != null) {
                    ReentrantLock lock = playThread.lock;
                    lock.lock();
                    playThread.stopped = true;
                    lock.unlock();
                }
            }
        }

    }

    public void setEqValue(int eqValue) {
        if (surroundMusicExt != null) {
            // Zero turns EQ off: 0 stores eqEnabled false, while 3 stores 3 with eqEnabled true.
            // The value stays on the player even when no audio processor exists yet.
            boolean enabled = eqValue != 0;
            SurroundMusicPlayer player = (SurroundMusicPlayer) surroundMusicExt;
            player.eqValue = eqValue;
            player.eqEnabled = enabled;
            AudioProcess audioProcess = player.audioProcess;
            if (audioProcess != null) {
                audioProcess.adjustEQ(eqValue, enabled);
            }
        }

    }

    public void setPitchValue(int minorLevel) {
        if (surroundMusicExt != null) {
            // Same rule as setEqValue: a zero level disables tuning, and the value is kept on the
            // player without an audio processor.
            boolean enabled = minorLevel != 0;
            SurroundMusicPlayer player = (SurroundMusicPlayer) surroundMusicExt;
            player.pitchValue = minorLevel;
            player.pitchEnabled = enabled;
            AudioProcess audioProcess = player.audioProcess;
            if (audioProcess != null) {
                audioProcess.adjustTune(minorLevel, enabled);
            }
        }

    }

    public void setVoicebackwardsEnable(boolean enable) {
        if (surroundMusicExt != null) {
            ((SurroundMusicPlayer) surroundMusicExt).setVoicebackwardsEnable(enable);
        }

    }

    public void setDenoiseLevel(int level) {
        if (surroundMusicExt != null) {
            // Passes the level to SabineEffectSet with selector 1 and a third argument of 0;
            // nothing is stored on the player.
            AudioProcess audioProcess = ((SurroundMusicPlayer) surroundMusicExt).audioProcess;
            if (audioProcess != null) {
                audioProcess.SabineEffectSet(1, level, 0.0F);
            }
        }
    }

    public void setEnableExternalCapture(boolean enable) {
    }

    public void sendCustomVideoData(Object data) {
    }

    public void setCameraRawDataListener(CameraFrameSource.RawDataListener listener) {
        // Not stored anywhere, so it only takes effect when called after startPreview has created
        // the pipeline.
        if (cameraInputPipline != null) {
            cameraInputPipline.setRawDataListener(listener);
        }
    }

    public void playMusic(String path, String cacheDir, boolean shouldMix, int mixDelay) {
        // Works in stages: create the track if needed, name a PCM cache file, decode into it
        // unless the same path is already prepared and fully decoded, open the cache for reading,
        // wait for preparation and the play thread, then start playback and mixing at position 0.
        if (surroundMusicExt != null) {
            ((SurroundMusicPlayer) surroundMusicExt).setSurroundMusicListener(onSurroundMusicStatusListener);
            SurroundMusicPlayer player = (SurroundMusicPlayer) surroundMusicExt;
            if (player.musicTrack == null) {
                player.musicTrack = new MusicTrack(player.sampleRate, player.channels, player.audioProcess);
            }
            MusicTrack track = player.musicTrack;
            if (track != null) {
                // statusListener is a static field of MusicTrack, so every track reports to the
                // listener of the latest player to call this.
                MusicTrack.statusListener = player.statusListener;
            }
            // The shared cancel flag is cleared before a new decode can begin.
            MusicTrack.cancelled = false;
            // the decoded PCM cache file is named after the MD5 of the source path
            StringBuilder builder = new StringBuilder();
            String hash = "";
            if (!TextUtils.isEmpty(path)) {
                try {
                    // Each digest byte becomes two lowercase hex digits: byte 0x0A gives "a",
                    // padded to "0a", so the 16-byte MD5 yields 32 characters. If MD5 is
                    // unavailable, the hash stays empty.
                    byte[] digest = MessageDigest.getInstance("MD5").digest(path.getBytes());
                    String hex = "";
                    for (int i = 0; i < digest.length; i++) {
                        String part = Integer.toHexString(digest[i] & 0xff);
                        if (part.length() == 1) {
                            part = "0" + part;
                        }
                        hex = hex + part;
                    }
                    hash = hex;
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }
            }
            String fileName = g_2.j(builder, hash, ".pcm");
            File dir = new File(cacheDir);
            String pcmPath = new File(dir, fileName).getPath();
            decode:
            {
                // Decoding restarts when the cache path differs or the earlier decode was not
                // prepared or not complete; replaying the same path after a full decode reuses the
                // cache and skips the whole block. The previous cache file is deleted first, so
                // switching tracks keeps one PCM file on disk.
                if (!pcmPath.equals(MusicTrack.pcmPath) || !MusicTrack.prepared || !MusicTrack.decodeComplete) {
                    if (MusicTrack.pcmPath.length() > 0) {
                        new File(MusicTrack.pcmPath).delete();
                    }
                    MusicTrack.prepared = false;
                    MusicTrack.decodeComplete = false;
                    MusicTrack.pcmPath = pcmPath;
                    MusicTrack.duration = 0L;
                    // The old task's decoder is released and the task dropped before a new task
                    // takes over the shared slot.
                    MusicDecodeTask oldTask = MusicTrack.decodeTask;
                    if (oldTask != null) {
                        DecodeAudioFile oldDecoder = oldTask.decoder;
                        if (oldDecoder != null) {
                            oldDecoder.release();
                            oldTask.decoder = null;
                        }
                        MusicTrack.decodeTask = null;
                    }
                    if (MusicTrack.decodeTask == null) {
                        MusicTrack.decodeTask = new MusicDecodeTask();
                    }
                    MusicDecodeTask newTask = MusicTrack.decodeTask;
                    newTask.callback = new MusicDecodeCallback();
                    if (newTask == null) {
                        MusicTrack.decodeTask = new MusicDecodeTask();
                    }
                    MusicDecodeTask decodeTask = MusicTrack.decodeTask;
                    String outputPath = MusicTrack.pcmPath;
                    int sampleRate = MusicTrack.sampleRate;
                    decodeTask.sourcePath = path;
                    decodeTask.outputPath = outputPath;
                    // Deleting and recreating the file makes the decode start from an empty cache.
                    File pcmFile = new File(decodeTask.outputPath);
                    if (pcmFile.exists()) {
                        pcmFile.delete();
                    }
                    try {
                        pcmFile.createNewFile();
                        decodeTask.output = new FileOutputStream(pcmFile);
                    } catch (IOException e) {
                        // If the cache file can't be created, decoding is abandoned. Playback
                        // setup below stops if no file at MusicTrack.pcmPath can be opened.
                        break decode;
                    }
                    // The target format is the track's sample rate, two channels, 16 bits; decoded
                    // audio that does not match it is resampled.
                    if (decodeTask.targetParam == null) {
                        (decodeTask.targetParam = new AudioParameter()).setSamplingRate(sampleRate);
                        decodeTask.targetParam.setNumChannels(2);
                        decodeTask.targetParam.setSampleBits(16);
                    }
                    (decodeTask.decoder = new DecodeAudioFile()).setDecoderListener(decodeTask);
                    // Errors go to the callback and decoding does not start when the source cannot
                    // be set, when its duration is not positive, or when the resampler fails to
                    // initialize.
                    if (!decodeTask.decoder.setDecodeSource(decodeTask.sourcePath, 0L, 0L)) {
                        MusicDecodeTask.Callback callback = decodeTask.callback;
                        if (callback != null) {
                            callback.onError();
                        }
                    } else {
                        long duration = decodeTask.decoder.getDuration();
                        if (duration <= 0L) {
                            MusicDecodeTask.Callback callback = decodeTask.callback;
                            if (callback != null) {
                                callback.onError();
                            }
                        } else {
                            MusicDecodeTask.Callback callback = decodeTask.callback;
                            if (callback != null) {
                                // The duration reaches the callback divided by 1000, e.g.
                                // 215000000 becomes 215000.
                                callback.onDuration(duration / 1000L);
                            }
                            AudioParameter srcAudioParam = decodeTask.decoder.getSrcAudioParam();
                            decodeTask.sourceParam = srcAudioParam;
                            if (srcAudioParam != null) {
                                AudioParameter targetParam = decodeTask.targetParam;
                                if (targetParam != null) {
                                    // needResample is only updated when both the source and target
                                    // parameters are present.
                                    decodeTask.needResample = !srcAudioParam.isEqual(targetParam);
                                }
                            }
                            // A resampler is created only when resampling is needed and none
                            // exists yet; a negative result from its initialization blocks
                            // decoding.
                            if (decodeTask.needResample && decodeTask.resampler == null
                                    && (decodeTask.resampler = new AudioResampleUtils()).initResampleInfo(
                                    decodeTask.sourceParam.getSamplingRate(), decodeTask.sourceParam.getNumChannels(),
                                    decodeTask.sourceParam.getSampleBits(), decodeTask.targetParam.getSamplingRate(),
                                    decodeTask.targetParam.getNumChannels(), decodeTask.targetParam.getSampleBits()) < 0) {
                                MusicDecodeTask.Callback errorCallback = decodeTask.callback;
                                if (errorCallback != null) {
                                    errorCallback.onError();
                                }
                            } else {
                                decodeTask.decoder.startDecode();
                            }
                        }
                    }
                }
            }
            try {
                // The cache is opened for reading while decoding may still be writing it; the old
                // handle is closed only after the new one has opened. If it cannot be opened,
                // playMusic returns with nothing started.
                RandomAccessFile oldPcmFile = track.pcmFile;
                track.pcmFile = new RandomAccessFile(new File(MusicTrack.pcmPath), "r");
                if (oldPcmFile != null) {
                    oldPcmFile.close();
                }
            } catch (IOException e) {
                MDLog.e(TAG, "playMusic: cannot open pcm cache " + MusicTrack.pcmPath + ", " + e);
                return;
            }
            MusicTrack playTrack = ((SurroundMusicPlayer) surroundMusicExt).musicTrack;
            if (playTrack != null) {
                int startPosition = 0;
                playTrack.active = true;
                playTrack.started = true;
                // If decoding has not prepared the track yet, the calling thread sleeps once for
                // one second. If it is still not prepared, the play thread is not started,
                // although the mix thread below is still unpaused.
                if (!MusicTrack.prepared) {
                    try {
                        Thread.sleep(1000L);
                    } catch (InterruptedException e) {
                    }
                }
                MusicTrack.PlayThread playThread = playTrack.playThread;
                if (playThread != null && MusicTrack.prepared) {
                    // The outer loop ends on its first pass through either break; it only gives
                    // the waiting code a single exit.
                    while (true) {
                        boolean ready;
                        try {
                            // wait until the play thread is ready
                            while (true) {
                                ready = playThread.ready;
                                if (ready) {
                                    break;
                                }
                                // Polls every 10 ms with no time limit. An interrupt ends the
                                // wait, restores the thread's interrupt flag and reports status 29
                                // to the shared listener.
                                Thread.sleep(10L);
                            }
                        } catch (InterruptedException e) {
                            Thread.currentThread().interrupt();
                            ready = false;
                        }
                        if (!ready) {
                            SurroundMusicListener statusListener = MusicTrack.statusListener;
                            if (statusListener != null) {
                                statusListener.OnSurroundMusicStatus(null, 29, 0);
                            }
                            break;
                        }
                        // Start position, stop flag and pause flag are changed under the play
                        // thread's lock, and signalAll wakes the thread; playback here restarts at
                        // position 0.
                        ReentrantLock lock = playThread.lock;
                        lock.lock();
                        playThread.startPosition = startPosition;
                        playTrack.position = startPosition;
                        playThread.stopped = false;
                        playThread.paused = false;
                        playThread.condition.signalAll();
                        lock.unlock();
                        break;
                    }
                }
                MusicTrack.MixThread mixThread = playTrack.mixThread;
                if (mixThread != null) {
                    mixThread.paused = false;
                    mixThread.active = true;
                }
            }
        }
    }

    public void setMusicVolume(float value) {
        if (surroundMusicExt != null) {
            MusicTrack track = ((SurroundMusicPlayer) surroundMusicExt).musicTrack;
            if (track != null) {
                // Stored on the track with no range check.
                track.volume = value;
            }
        }
    }

    public void setMusicPitch(int pitch) {
        if (surroundMusicExt != null) {
            MusicTrack track = ((SurroundMusicPlayer) surroundMusicExt).musicTrack;
            if (track != null) {
                track.pitch = pitch;
            }
        }

    }

    public void setEffectVolume(int effectId, float value) {
        if (surroundMusicExt != null) {
            AudioSink effectSink = ((SurroundMusicPlayer) surroundMusicExt).effectSink;
            if (effectSink != null) {
                DecodeRegistry registry = effectSink.registry;
                // Sets both the playback and the send-out volume of the effect with that id to the
                // same value; an unknown id changes nothing.
                AudioFileDecode decode = registry.find(effectId);
                if (decode != null) {
                    decode.setPlaybackVolume(value);
                }
                AudioFileDecode sendDecode = registry.find(effectId);
                if (sendDecode != null) {
                    sendDecode.setSendoutVolume(value);
                }
            }
        }
    }

    public void setEffectsVolume(float value) {
        if (surroundMusicExt != null) {
            AudioSink effectSink = ((SurroundMusicPlayer) surroundMusicExt).effectSink;
            if (effectSink != null) {
                DecodeRegistry registry = effectSink.registry;
                // Changes only the playback volume of every registered effect, leaving send-out
                // volumes as setEffectVolume left them. The loop holds the list lock.
                synchronized (registry.decoders) {
                    for (AudioFileDecode decode : (List<AudioFileDecode>) registry.decoders) {
                        if (decode != null) {
                            decode.setPlaybackVolume(value);
                        }
                    }
                }
            }
        }
    }

    public void setEffectPitch(int effectId, int level) {
        if (surroundMusicExt != null) {
            AudioSink effectSink = ((SurroundMusicPlayer) surroundMusicExt).effectSink;
            if (effectSink != null) {
                AudioFileDecode decode = effectSink.registry.find(effectId);
                if (decode != null) {
                    decode.setPitch(level);
                }
            }
        }
    }

    public void setEffectListener(PlayManagerListener listener) {
        if (surroundMusicExt != null) {
            SurroundMusicPlayer player = (SurroundMusicPlayer) surroundMusicExt;
            // Also kept on the player, so a sink that playEffect creates later picks the listener
            // up.
            player.playManagerListener = listener;
            AudioSink effectSink = player.effectSink;
            if (effectSink != null) {
                effectSink.listener = listener;
                DecodeRegistry registry = effectSink.registry;
                if (registry != null) {
                    registry.listener = listener;
                }
            }
        }
    }

    public void playEffect(int effectId, String path, boolean shouldMix, boolean asyncPrepare) {
        if (surroundMusicExt != null) {
            SurroundMusicPlayer player = (SurroundMusicPlayer) surroundMusicExt;
            // The effect sink and its AudioTrack are built lazily on the first effect, and the
            // static counter is reset then.
            if (player.effectSink == null) {
                AudioSink newSink = new AudioSink(player.audioProcess);
                player.effectSink = newSink;
                AudioSink.counter = 0;
                int sampleRate = player.sampleRate;
                int sampleBits = player.sampleBits;
                int channels = player.channels;
                init:
                {
                    // If the player's rate, bits or channels are zero, the sink gets no AudioTrack
                    // and the registry no parameter; effects can still be added, but no play
                    // thread is started below because audioTrack is null.
                    if (sampleRate != 0 && sampleBits != 0 && channels != 0) {
                        newSink.streamType = 3;
                        newSink.sampleRate = sampleRate;
                        newSink.sampleBits = sampleBits;
                        newSink.channels = channels;
                        // These are Android AudioTrack constants: stream type 3 is STREAM_MUSIC,
                        // channel mask 12 is stereo and 4 is mono, encoding 2 is 16-bit PCM and 3
                        // is 8-bit PCM, and the last constructor argument 1 is MODE_STREAM. E.g.
                        // 44100 Hz, 2 channels and 16 bits give a stereo 16-bit track.
                        int encoding = 2;
                        int channelConfig;
                        if (channels == 2) {
                            channelConfig = 12;
                        } else {
                            channelConfig = 4;
                        }
                        if (sampleBits != 16) {
                            encoding = 3;
                        }
                        try {
                            newSink.minBufferSize = AudioTrack.getMinBufferSize(sampleRate, channelConfig, encoding);
                            newSink.audioTrack = new AudioTrack(newSink.streamType, newSink.sampleRate, channelConfig,
                                    encoding, newSink.minBufferSize, 1);
                        } catch (Exception e) {
                            // A failed AudioTrack build leaves audioTrack null and skips the
                            // registry parameter and resample setup.
                            newSink.audioTrack = null;
                            break init;
                        }
                        AudioParameter parameter = new AudioParameter();
                        parameter.setNumChannels(channels);
                        parameter.setSampleBits(sampleBits);
                        parameter.setSamplingRate(sampleRate);
                        DecodeRegistry registry = newSink.registry;
                        registry.parameter = parameter;
                        synchronized (registry.decoders) {
                            // Decoders already in the registry are switched to resample into the
                            // sink's format.
                            for (AudioFileDecode decode : (List<AudioFileDecode>) registry.decoders) {
                                if (decode != null) {
                                    decode.setEnableResample(true, parameter);
                                }
                            }
                        }
                    }
                }
                // Copies the listener from the player into the new sink and its registry.
                PlayManagerListener listener = player.playManagerListener;
                if (listener != null) {
                    AudioSink effectSink = player.effectSink;
                    effectSink.listener = listener;
                    DecodeRegistry registry = effectSink.registry;
                    if (registry != null) {
                        registry.listener = listener;
                    }
                }
            }
            AudioSink sink = player.effectSink;
            DecodeRegistry registry = sink.registry;
            AudioFileDecode decode = new AudioFileDecode(registry.parameter);
            boolean added;
            // An id that is already registered is left as it is and no add callback fires.
            if (registry.find(effectId) != null) {
                added = false;
            } else {
                added = registry.decoders.add(decode);
                if (added) {
                    decode.setDecoderListener(registry);
                    decode.setDecodeSource(effectId, path, 0L, 0L, shouldMix, asyncPrepare);
                    decode.startDecode();
                } else {
                    decode.release();
                }
            }
            if (added) {
                PlayManagerListener listener = sink.listener;
                if (listener != null) {
                    listener.onPlayManagerAddSucess(effectId, path);
                }
                // The play thread starts only when the AudioTrack exists, is not already playing
                // (3 is PLAYSTATE_PLAYING) and no thread is running; stopRequested is cleared
                // first, since the stop paths set it.
                if (sink.audioTrack != null && sink.audioTrack.getPlayState() != 3 && sink.playThread == null) {
                    sink.stopRequested = false;
                    (sink.playThread = sink.new PlayThread()).start();
                    PlayManagerListener startListener = sink.listener;
                    if (startListener != null) {
                        startListener.onPlayManagerPlayStart();
                    }
                }
            }
        }
    }

    public void pauseEffect(int effectId) {
        if (surroundMusicExt != null) {
            AudioSink effectSink = ((SurroundMusicPlayer) surroundMusicExt).effectSink;
            if (effectSink != null) {
                // Pause and resume act on a single effect by id; an unknown id changes nothing.
                AudioFileDecode decode = effectSink.registry.find(effectId);
                if (decode != null) {
                    decode.pause();
                }
            }
        }
    }

    public void resumeEffect(int effectId) {
        if (surroundMusicExt != null) {
            AudioSink effectSink = ((SurroundMusicPlayer) surroundMusicExt).effectSink;
            if (effectSink != null) {
                AudioFileDecode decode = effectSink.registry.find(effectId);
                if (decode != null) {
                    decode.resume();
                }
            }
        }
    }

    public void stopEffect(int effectId) {
        if (surroundMusicExt != null) {
            AudioSink effectSink = ((SurroundMusicPlayer) surroundMusicExt).effectSink;
            if (effectSink != null) {
                DecodeRegistry registry = effectSink.registry;
                // onPlayManagerRemoved fires even when the id was not registered. If the list is
                // empty afterwards, stopRequested is set and the caller blocks in join until the
                // sink's play thread ends, then the exit callback fires.
                AudioFileDecode decode = registry.find(effectId);
                List decoders = registry.decoders;
                if (decode != null) {
                    decoders.remove(decode);
                    decode.stopDecode();
                    decode.release();
                }
                PlayManagerListener listener = effectSink.listener;
                if (listener != null) {
                    listener.onPlayManagerRemoved(effectId);
                }
                if (decoders.size() <= 0) {
                    effectSink.stopRequested = true;
                    Thread playThread = effectSink.playThread;
                    if (playThread != null) {
                        try {
                            playThread.join();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        effectSink.playThread = null;
                        PlayManagerListener exitListener = effectSink.listener;
                        if (exitListener != null) {
                            exitListener.onPlayManagerPlayExit();
                        }
                    }
                }
            }
        }
    }

    public void stopAllEffect() {
        if (surroundMusicExt != null) {
            AudioSink effectSink = ((SurroundMusicPlayer) surroundMusicExt).effectSink;
            if (effectSink != null) {
                DecodeRegistry registry = effectSink.registry;
                // Stops and releases every decoder under the list lock, then clears the list and
                // joins the play thread as stopEffect does; no per-effect removed callbacks are
                // sent.
                synchronized (registry.decoders) {
                    for (AudioFileDecode decode : (List<AudioFileDecode>) registry.decoders) {
                        decode.stopDecode();
                        decode.release();
                    }
                }
                registry.decoders.clear();
                effectSink.stopRequested = true;
                Thread playThread = effectSink.playThread;
                if (playThread != null) {
                    try {
                        playThread.join();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    effectSink.playThread = null;
                    PlayManagerListener listener = effectSink.listener;
                    if (listener != null) {
                        listener.onPlayManagerPlayExit();
                    }
                }
            }
        }
    }

    public boolean isEffectPlaying(int effectId) {
        boolean playing = false;
        if (surroundMusicExt != null) {
            AudioSink effectSink = ((SurroundMusicPlayer) surroundMusicExt).effectSink;
            if (effectSink != null) {
                AudioFileDecode decode = effectSink.registry.find(effectId);
                // An unknown id counts as UNINIT, so the result is false; only a decoder in PLAY
                // status gives true.
                if ((decode == null ? PLAYSTATUS.UNINIT : decode.getPlayStatus()) == PLAYSTATUS.PLAY) {
                    playing = true;
                }
            }
        }
        return playing;
    }

    public void seekMusic(long msec) {
        if (surroundMusicExt != null) {
            MusicTrack track = ((SurroundMusicPlayer) surroundMusicExt).musicTrack;
            if (track != null) {
                // Stored on the track after narrowing to int; a value above Integer.MAX_VALUE
                // wraps, e.g. 2^31 becomes -2^31.
                track.seekPosition = (int) msec;
            }
        }

    }

    public void seekEffect(int effectId, long msec) {
        if (surroundMusicExt != null) {
            AudioSink effectSink = ((SurroundMusicPlayer) surroundMusicExt).effectSink;
            if (effectSink != null) {
                AudioFileDecode decode = effectSink.registry.find(effectId);
                if (decode != null) {
                    decode.seekMs(msec);
                }
            }
        }
    }

    public long musicDuration() {
        long duration = 0L;
        if (surroundMusicExt != null) {
            MusicTrack track = ((SurroundMusicPlayer) surroundMusicExt).musicTrack;
            if (track != null) {
                // Prefers the duration recorded for the cached decode. If that is not positive but
                // decoding has completed, it is derived from the PCM file's byte length through
                // MusicTrack.bytesToMs; an I/O error leaves 0.
                duration = MusicTrack.duration;
                if (duration <= 0L && MusicTrack.decodeComplete) {
                    RandomAccessFile pcmFile = track.pcmFile;
                    if (pcmFile != null) {
                        try {
                            duration = MusicTrack.bytesToMs(pcmFile.length());
                        } catch (IOException e) {
                        }
                    }
                }
            }
        }
        return duration;
    }

    public long musicCurrentPosition() {
        long position = 0L;
        if (surroundMusicExt != null) {
            MusicTrack track = ((SurroundMusicPlayer) surroundMusicExt).musicTrack;
            if (track != null) {
                position = track.position;
            }
        }
        return position;
    }

    public long getEffectDuration(int effectId) {
        // Returns -1 with no player or when the id is unknown, and 0 when the player has no effect
        // sink yet.
        long duration = -1L;
        if (surroundMusicExt != null) {
            AudioSink effectSink = ((SurroundMusicPlayer) surroundMusicExt).effectSink;
            if (effectSink != null) {
                AudioFileDecode decode = effectSink.registry.find(effectId);
                if (decode != null) {
                    duration = decode.getDuration();
                }
            } else {
                duration = 0L;
            }
        }
        return duration;
    }

    public long getEffectCurrentPosition(int effectId) {
        // Same return rules as getEffectDuration: -1 with no player or an unknown id, 0 when no
        // sink exists.
        long position = -1L;
        if (surroundMusicExt != null) {
            AudioSink effectSink = ((SurroundMusicPlayer) surroundMusicExt).effectSink;
            if (effectSink != null) {
                AudioFileDecode decode = effectSink.registry.find(effectId);
                if (decode != null) {
                    position = decode.getCurrentPos();
                }
            } else {
                position = 0L;
            }
        }
        return position;
    }

    public void setAeFilterValue(MMLiveSource.MMAEFILETER ae_filter) {
        if (surroundMusicExt != null) {
            // Sends the enum's ordinal, e.g. MMLiveAEFilterRobot gives 4; the value is stored on
            // the player even when no audio processor exists.
            int ordinal = ae_filter.ordinal();
            SurroundMusicPlayer player = (SurroundMusicPlayer) surroundMusicExt;
            player.aeFilterType = ordinal;
            AudioProcess audioProcess = player.audioProcess;
            if (audioProcess != null) {
                audioProcess.setAudioEffectType(ordinal);
            }
        }
    }


    private WaterMarkManager mWaterManager;


    /*****************private***********************/

    private PushStatus mLoger = new PushStatus() {
        public String getUa() {
            return "";
        }

        @Override
        public String getServerIP() {
            return "0.0.0.0";
        }

        @Override
        public String getPushType() {
            return "1";
        }

        public String getUUId() {
            return "";
        }

        @Override
        public String getMemory() {
            // When mNetUtil exists, the available-memory reading is cached in mMemory; otherwise
            // the last cached string is returned.
            return mNetUtil == null ? mMemory : (mMemory = String.valueOf(mNetUtil.getAvailMemory()));
        }

        @Override
        public String getWifi() {
            // Network type is refreshed to wifi or other when mNetUtil exists; otherwise the
            // cached value is returned.
            return mNetUtil == null ? mNetType : (mNetType = mNetUtil.isWifi() ? "wifi" : "other");
        }

        @Override
        public int getError() {
            // The outward error code wins when it is non-zero; otherwise the code parsed in the
            // error callback is reported.
            return mOutErrorCode == 0 ? mErrorCode : mOutErrorCode;
        }
    };

    public PlayerControl getSurroundMusicExt() {
        // Null after release.
        return surroundMusicExt;
    }

    private void initPipeline(MediaCfgParams cfgParams) {
        this.mMediaCfgParams = cfgParams;
        ModuleRegisterImpl register = (ModuleRegisterImpl) moduleRegister;
        // A fresh render chain replaces any chain already in the register and is sized to the
        // current preview size.
        RenderChain renderChain = register.renderChain = new RenderChain();
        AudioOptions previewParameters = register.codecParameters;
        if (previewParameters != null) {
            renderChain.setRenderSize(previewParameters.previewWidth, previewParameters.previewHeight);
        }
        PipelineManager currentManager = register.pipelineManager;
        if (currentManager != null) {
            currentManager.renderChain = register.renderChain;
        }
        AudioOptions codecParameters = register.codecParameters;
        // Throws InvalidParameterException when the register has no codec parameters, since the
        // pipeline manager is built from them.
        if (codecParameters == null) {
            throw new InvalidParameterException("parameters is null");
        }
        // An existing pipeline manager is reused; a new VideoPipelineManager is built only when
        // none exists.
        if (register.pipelineManager == null) {
            register.pipelineManager = new VideoPipelineManager(codecParameters);
        }
        // A base filter already in the register is installed on the render thread while holding
        // the manager's lock.
        AdjustFilterBase baseFilter = register.baseFilter;
        if (baseFilter != null) {
            PipelineManager filterManager = register.pipelineManager;
            synchronized (filterManager.lock) {
                filterManager.renderThread.baseFilter = baseFilter;
            }
        }
        RenderChain chain = register.renderChain;
        if (chain != null) {
            register.pipelineManager.renderChain = chain;
        }
        register.getPlayer();
        PipelineManager statusManager = register.pipelineManager;
        if (statusManager != null) {
            statusManager.pushStatus = mLoger;
        }
        // The listener reads mLogUploadCallBack when each log arrives, so the callback can be set
        // after this runs.
        LogSink.Listener logListener = new LogSink.Listener() {
            @Override
            public void OnLogString(String key, String log) {
                if (mLogUploadCallBack != null) {
                    mLogUploadCallBack.LogUpload(key, log);
                }
            }
        };
        PipelineManager logManager = register.pipelineManager;
        if (logManager != null) {
            logManager.logListener = logListener;
            // Pushers already registered on the manager get the same listener.
            for (Pusher pusher : logManager.pushers.values()) {
                if (pusher != null) {
                    pusher.setLogListener(logListener);
                }
            }
        }

        register.setOnInfoListener(new ModuleRegister.InfoCallback() {
            @Override
            public void onInfo(int what, int msg, RtcCore recorder) {
                if (mOnInfoListener != null) {
                    mOnInfoListener.onInfo(null, what, msg);
                }
            }
        });

        register.setOnErrorListener(new ModuleRegister.ErrorCallback() {
            @Override
            public void onConnectError(int ret, int extra, RtcCore recorder) {

            }

            // The error is parsed into mErrorCode before the user listener runs, so getError on
            // the status object already reports it.
            @Override
            public void onError(int what, int stream_code, RtcCore recorder) {
                mErrorCode = parseErrorCode(what, stream_code);
                if (mOnErrorListener != null) {
                    mOnErrorListener.onError(null, what, stream_code);
                }
            }
        });

        surroundMusicExt = register.getPlayer();

        register.setRecordListener(new ModuleRegister.RecordCallback() {

            @Override
            public void onRecordStop(final RtcCore recorder) {
                // Inside the anonymous class, this is the callback object, so the block locks the
                // callback and not the MMLiveSource instance that release locks.
                synchronized (this) {
                    if (moduleRegister != null) {
                        ((ModuleRegisterImpl) moduleRegister).removeRecord(recorder);
                    }
                }
            }

            @Override
            public void onRecordPrepared(RtcCore recorder) {
            }
        });
    }

    private WeakReference<Context> mContextRef;

    private int parseErrorCode(int what, int extra) {
        Log4Cam.e("parseErrorCode what：" + what + "；extra：" + extra);
        // Codes 4352, 4353, 8448 and 8449 return the extra value unchanged, e.g. what 8448 with
        // extra 7 returns 7.
        boolean isMatch = what == 4352;
        isMatch = isMatch || what == 4353 || what == 8448;
        isMatch = isMatch || what == 8449;
        if (isMatch) {
            return extra;
        }
        // Next comes the test what & 0x101 == 0x101. 12545 (0x3101) passes it and maps extra 1 to
        // 11, 12 or 13 to 12, 14 to 14 and anything else to 1; other codes with both bits set give
        // 1. Among the rest, 16640 gives 2, 37120 gives 3, 20736 gives 5 when extra is 0 and 4
        // otherwise, and all remaining codes give 0.
        return (what & 0x101) == 0x101 ? what == 12545 ? extra == 1 ? 11 : (extra == 12 || extra == 13) ? 12 : extra == 14 ? 14 : 1 : 1 : what == 16640 ? 2 : what == 37120 ? 3 : what == 20736 ? extra == 0 ? 5 : 4 : (what != 4517 || extra <= 4000) ? 0 : extra;
    }

    private final static String TAG = "MMLiveSource";

    public void release() {
        // stopPreview runs first, so the camera block inside the lock normally finds the pipeline
        // already null.
        stopPreview();
        removeWaterMark();
        SegmentHelper.release();
        synchronized (this) {
            if (this.mNetUtil != null) {
                this.mNetUtil.release();
                this.mNetUtil = null;
            }
            if (surroundMusicExt != null) {
                ((SurroundMusicPlayer) surroundMusicExt).release();
                surroundMusicExt = null;
            }
            if (cameraInputPipline != null) {
                cameraInputPipline.stopCapture();
                cameraInputPipline.releaseCamera();
                ((ModuleRegisterImpl) moduleRegister).removeTask(cameraInputPipline);
                cameraInputPipline = null;
            }
            mLogUploadCallBack = null;
            mOnErrorListener = null;
            // The context reference is cleared and set to null, so the instance must not be used
            // for another preview after release.
            mContextRef.clear();
            mContextRef = null;
        }


    }

    public void initCvConfig(String config) {
    }


    public void stopPreview() {
        if (cameraInputPipline != null) {
            if (mMLAdjustFilter != null) {
                ModuleRegister register = moduleRegister;
                // Removal of the adjust filter is queued on the render thread's task queue for
                // this pipeline key instead of being done here; if no queue exists for the key,
                // nothing is queued, but the field is still cleared.
                String pipelineKey = cameraInputPipline.getPipelineKey().toString();
                PipelineManager pipelineManager = ((ModuleRegisterImpl) register).pipelineManager;
                if (pipelineManager != null) {
                    RenderThread renderThread = pipelineManager.renderThread;
                    if (renderThread != null) {
                        // remove the filter on the render thread
                        FilterRemovalTask task = new FilterRemovalTask(renderThread, pipelineKey, mMLAdjustFilter);
                        Queue<Runnable> queue = renderThread.taskQueues.get(pipelineKey);
                        if (queue != null) {
                            queue.add(task);
                        }
                    }
                }
                // Clearing the field makes the next startPreview build a new filter and new
                // gesture collections.
                mMLAdjustFilter = null;
            }
            cameraInputPipline.stopCapture();
            cameraInputPipline.releaseCamera();
            ((ModuleRegisterImpl) moduleRegister).removeTask(cameraInputPipline);
            cameraInputPipline = null;
        }
    }

    public boolean isFrontCamera() {
        if (cameraInputPipline != null) {
            // Returns false when no camera pipeline exists.
            return cameraInputPipline.isFrontCamera();
        }
        return false;
    }

    public int switchCamera() {
        if (cameraInputPipline != null) {
            // The frame config is passed along; the result reports the facing after the switch, 1
            // for front and 0 otherwise, including when no pipeline exists.
            cameraInputPipline.switchCamera(mrConfig);
        }
        return isFrontCamera() ? 1 : 0;
    }

    private NetUtil mNetUtil = null;
    private String mNetType = "";
    private String mMemory = "";
    private int mErrorCode = 0;
    private project.android.imageprocessing.filter.b mBasicFilter;
    protected MLAdjustFilter mMLAdjustFilter;

    public void resetMergeSize() {
        if (moduleRegister != null) {
            ModuleRegisterImpl register = (ModuleRegisterImpl) moduleRegister;
            if (register.codecParameters != null) {
                RenderChain renderChain = register.renderChain;
                AudioOptions parameters = register.codecParameters;
                // Sets the render chain back to the preview size from the codec parameters,
                // replacing any camera size set by setCameraSize.
                renderChain.setRenderSize(parameters.previewWidth, parameters.previewHeight);
            }
        }
    }

    private int mOutErrorCode = 0;

    public void doFaceDetect() {
        if (cameraInputPipline != null) {
            // Re-enables face detection on the camera pipeline; called after each sticker mask
            // finishes.
            cameraInputPipline.setFaceDetectEnabled(true);
        }
    }

    public void updateWatermark(Sticker sticker) {
        if (mMLAdjustFilter != null) {
            // The sticker of the same type is removed before the new one is added, so the new
            // watermark replaces the old one.
            mMLAdjustFilter.removeSticker(sticker.getStickerType());
            mMLAdjustFilter.addSticker(sticker);
        }
    }

    public void setEarPhoneMonitor(boolean value) {
    }

    public void enable240FaceDetect(final boolean use) {
        // Stored even without a camera pipeline; startPreview replays it when it is true.
        enable240FaceDetect = use;
        if (cameraInputPipline != null) {
            cameraInputPipline.setFace240Enabled(use);
        }
    }

    public int startPreview(Object object) {
        // Uses camera id 1, which sets facing 1.
        return this.startPreview(1, object);
    }

    public void selectBasicFilter(project.android.imageprocessing.filter.b basicFilter) {
        // initBeauty calls this before the presenter exists, so the filter is stored and then
        // reapplied at the end of startPreview.
        mBasicFilter = basicFilter;
        if (cameraInputPipline != null) {
            cameraInputPipline.setBasicFilter(basicFilter);
        }

    }

    private int mCameraID = 0;


    public int startPreview(int cameraId, Object object) {
        mCameraID = cameraId;
        // Camera id 0 sets facing 0; any other id sets facing 1, e.g. id 2 also gives 1.
        if (cameraId == 0) {
            mrConfig.facing = 0;
        } else {
            mrConfig.facing = 1;
        }

        //设置美颜
        initBeauty();

        // initBeauty has already run before this point, so its steps find no new presenter, and
        // the camera settings are sent again below.
        FilterBase filterBase = new FilterBase();
        ModuleRegisterImpl register = (ModuleRegisterImpl) moduleRegister;
        CameraPresenter presenter;
        // No presenter is created when the register has no pipeline manager.
        if (register.pipelineManager == null) {
            presenter = null;
        } else {
            presenter = new CameraPresenter(register.codecParameters, register.pipelineManager, mrConfig, filterBase);
            // Each presenter is registered under its toString key. The first becomes primary, and
            // if the render thread is already running, the chain's input is reset and every output
            // is pointed at the primary's pipeline key.
            register.inputs.put(presenter.toString(), presenter);
            if (register.primaryInput == null) {
                register.primaryInput = presenter;
                RenderThread renderThread = register.pipelineManager.renderThread;
                if (renderThread != null ? renderThread.running : false) {
                    RenderChain renderChain = register.renderChain;
                    if (renderChain != null) {
                        renderChain.resetInput();
                    }
                    synchronized (register.outputs) {
                        Iterator iterator = register.outputs.iterator();
                        while (iterator.hasNext()) {
                            ((OutputTarget) iterator.next()).pipelineKey = register.primaryInput.getPipelineKey();
                        }
                    }
                }
            } else if (register.renderChain == null) {
                // A second presenter with no render chain throws; with a chain it stays registered
                // as a non-primary input.
                throw new InvalidParameterException("you have to many inout or you should startRegister first");
            }
        }
        cameraInputPipline = presenter;
        // The filter is bound to the new presenter so that sticker and detection work run on this
        // pipeline.
        if (mMLAdjustFilter != null) {
            mMLAdjustFilter.setPipeline(presenter);
        }

        //初始化privewSize
        AudioOptions codecParameters = this.mrCodecParameters;
        // Same reset-frame rule as setPreviewSize, applied with the preview size already stored in
        // the codec parameters.
        VideoPipelineManager pipelineManager = register.pipelineManager;
        if (pipelineManager != null) {
            OutputSurface outputSurface = pipelineManager.renderThread.outputSurface;
            if (outputSurface != null) {
                int width = codecParameters.previewWidth;
                int height = codecParameters.previewHeight;
                int currentHeight = outputSurface.height;
                if ((currentHeight != height || outputSurface.width != width) && currentHeight != 0
                        && outputSurface.width != 0 && outputSurface.resetFrames <= 0) {
                    outputSurface.resetFrames = 5;
                }
                outputSurface.height = height;
                outputSurface.width = width;
            }
        }
        RenderChain renderChain = register.renderChain;
        if (renderChain != null) {
            renderChain.applyPreviewSize(pipelineManager, codecParameters);
        }
        // Replays the 240-point setting stored while no pipeline existed.
        if (enable240FaceDetect) {
            enable240FaceDetect(enable240FaceDetect);
        }

        this.cameraInputPipline.startCapture();
        // Face detection is turned on unless the beauty type is BEAUTY_TYPE_BYTE.
        this.cameraInputPipline.setFaceDetectEnabled(mBeautyType != MomoMediaConstants.BEAUTY_TYPE.BEAUTY_TYPE_BYTE);
        this.cameraInputPipline.setSurface(object);

        if (faceDetectModelPath != null) {
            this.cameraInputPipline.setFaceDetectModelPath(faceDetectModelPath);
        }

        // Reapplies the basic filter stored by initBeauty; the method returns 0 on every path that
        // does not throw.
        if (mBasicFilter != null) {
            selectBasicFilter(mBasicFilter);
        }

        return 0;
    }
}
