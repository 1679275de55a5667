/*
 * Drives camera preview, recording, photo capture, music and filter settings for a record screen.
 * All engine state lives in one BridgeHost, recordController, and results go out through
 * recordView. Surface callbacks gate the engine: surfaceCreated marks the next surfaceChanged as
 * the first one, which hands the holder and size to the controller and then runs releaseCapture.
 * getRecordConfig builds a FrameData from params and screen metrics once and caches it in
 * recordConfig. updatePreviewSize reads that cache without building it, so it depends on
 * getRecordConfig having run. Most engine calls walk videoEngine, session and renderer and stop at
 * the first null.
 */
package album.picker;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import androidx.datastore.preferences.protobuf.a1_2;
import androidx.datastore.preferences.protobuf.c1_2;

import app.beauty.MakeupFilterGroup;
import media.camera.FrameData;
import app.geometry.Size2;
import base.AppContext;
import app.editing.CaptureSession;
import app.editing.VideoEngine;
import app.filter2.FilterPipeline;
import app.handler.TaskScheduler;
import app.host.BridgeHost;
import app.host.DeviceCapability;
import com.renbera.takephoto.TakePhotoCallback;
import app.recorder.callbacks.EditorListener;
import app.recorder.callbacks.FaceMaskCallback;
import app.render.CameraRenderer;
import app.storage.StorageUtil;
import app.toast.ToastUtil;
import app.util.Converters;

import com.core.glcore.util.CameraHelper;
import com.galravan.mdlog.MDLog;
import com.mm.recorduisdk.bean.FinishGotoInfo;
import com.mm.recorduisdk.bean.MMRecorderParams;
import com.mm.recorduisdk.recorder.model.MusicContent;
import com.mm.recorduisdk.recorder.view.VideoRecordFragment;
import com.dorviria.mcamera.mask.LightningEngineFilter;
import com.dorviria.mcamera.mask.MaskModel;

import model2.DataRecord;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.LinkedList;

/**
 * 预览、录制控制类
 */
 public final class VideoRecordPresenter
        implements SurfaceHolder.Callback, AlbumCallback {

    /**
     * Read only by getRecordConfig, for its application context when no bitrate is given, so it
     * must be set before that branch runs.
     */
    public Activity activity;
    /**
     * Created once in the constructor and never replaced; holds the engine, filter pipeline, music
     * settings and surface.
     */
    public final BridgeHost recordController;
    /**
     * May be null, and most callers check it. finishRecording and releaseCapture call it directly,
     * so it must be set before they reach those calls.
     */
    public EditorListener recordView;
    /**
     * Null until the first getRecordConfig call, then reused for every later call.
     */
    public FrameData recordConfig;
    public MMRecorderParams params;

    /**
     * Set by surfaceCreated and cleared by the next surfaceChanged, so only the first size change
     * after each creation configures the controller.
     */
    public boolean firstSurfacePending = false;
    /**
     * True from that first surfaceChanged until surfaceDestroyed; releaseCapture returns at once
     * while it is false.
     */
    public boolean surfaceReady = false;
    /**
     * Last value given to setHighResolution, compared against the next one to see whether anything
     * changed.
     */
    public boolean fullResolution;

    /**
     * Uptime in milliseconds of the last accepted restartPreview.
     */
    public long lastShutterTime;

    /**
     * Stays 0 until getRecordConfig fills it from androidx.media.b.R().
     */
    public int screenWidth;

    public MusicContent music = null;

    public boolean takingPhoto;
    /**
     * Set before each capture and read again by that capture's completion callback.
     */
    public String photoPath;

    public boolean paused;
    public MaskModel maskModel;

    /**
     * A null params argument is replaced by a default set built here. Every later read of params,
     * such as params.videoRatio or params.videoQuality, can therefore assume a non-null object.
     */
    public VideoRecordPresenter(MMRecorderParams recordParams) {
        super();
        MMRecorderParams resolvedParams = recordParams;
        this.params = recordParams;

        // Defaults put videos under ProcessVideo and photos under ProcessImage, with file names
        // from a1_2.g plus the .mp4 and _process.jpg suffixes.
        if (null == recordParams) {
            // 默认文件地址
            String defVideoPath = new File(StorageUtil.getDir("ProcessVideo", false),
                    a1_2.g(new StringBuilder(), ".mp4")).toString();
            String defPhotoPath = new File(StorageUtil.getDir("ProcessImage", false),
                    a1_2.g(new StringBuilder(), "_process.jpg")).toString();
            FinishGotoInfo finishGotoInfo = new FinishGotoInfo();
            resolvedParams = new MMRecorderParams(defPhotoPath, defVideoPath, 1, 1, 0, 20, 2000L, 60000L, 2, true,
                    false, null, null, 0, finishGotoInfo, 2, null, 0, 0, 0, true, false);
        }
        this.params = resolvedParams;

        // Built even when params were defaulted, so recordController is non-null once construction
        // ends.
        recordController = new BridgeHost();
    }

    /**
     * 按屏幕宽度选择对应档位的预览分辨率
     */
    public static Size2 resolutionFor(int screenWidth) {
        // Returns the first tier whose short side is at least the width. For example, 600 passes
        // neither 480 nor 540, passes 720 and gives 1280x720. Anything above 1080 gives 2560x1440.
        if (screenWidth <= 480) {
            return new Size2(640, 480);
        }
        if (screenWidth <= 540) {
            return new Size2(960, 540);
        }
        if (screenWidth <= 720) {
            return new Size2(1280, 720);
        }
        if (screenWidth <= 1080) {
            return new Size2(1920, 1080);
        }
        return new Size2(2560, 1440);
    }

    public final void setFilter(final MakeupFilterGroup recordFilter) {
        BridgeHost controller = recordController;
        // Nothing happens until videoEngine exists. After that, the previous filter is removed
        // from the group before the new one is added, so one filter set here is in the line at a
        // time; currentFilter remembers it for the next swap.
        if (controller.videoEngine != null) {
            project.android.imageprocessing.filter.b currentFilter = controller.currentFilter;
            if (currentFilter != null) {
                controller.filterPipeline.group.removeFilterFromLine(currentFilter);
            }
            controller.currentFilter = recordFilter;
            controller.filterPipeline.group.addFilter(recordFilter);
            // The parameter is declared as MakeupFilterGroup, so this holds for any non-null
            // argument, and the renderer is then told its filter changed.
            if (recordFilter instanceof MakeupFilterGroup) {
                CaptureSession session = controller.videoEngine.session;
                if (session != null) {
                    CameraRenderer renderer = session.renderer;
                    if (renderer != null) {
                        renderer.onFilterChanged();
                    }
                }
            }
        }
    }

    public final void setIntensity(float value, int max, boolean isSkin) {
        BridgeHost controller = recordController;
        // intensityMax is kept even before a pipeline exists; value and max reach the pipeline
        // only when it is present.
        controller.intensityMax = max;
        FilterPipeline pipeline = controller.filterPipeline;
        if (pipeline != null) {
            pipeline.setIntensity(value, max);
        }
    }

    public final void enableBeauty(boolean change) {
        // The flag goes to two places, the renderer's beautyEnabled and the lightning filter. Each
        // is set only if it exists, so either can be missing without blocking the other.
        BridgeHost controller = recordController;
        if (controller != null) {
            VideoEngine engine = controller.videoEngine;
            if (engine != null) {
                CaptureSession session = engine.session;
                if (session != null) {
                    CameraRenderer renderer = session.renderer;
                    if (renderer != null) {
                        renderer.beautyEnabled = change;
                    }
                }
            }
            LightningEngineFilter lightningFilter = controller.lightningFilter;
            if (lightningFilter != null) {
                lightningFilter.enableRenderBeauty(change);
            }
        }
    }

    public final boolean finishRecording(final VideoRecordFragment.FinishCallback callback) {
        BridgeHost controller = recordController;
        if (controller != null) {
            VideoEngine engine = controller.videoEngine;
            int segmentSize;
            // The segment count is read under the engine's lock. It is -1 with no engine and 0
            // with no list.
            if (engine == null) {
                segmentSize = -1;
            } else {
                synchronized (engine) {
                    LinkedList<DataRecord> segments = engine.segments;
                    if (segments == null) {
                        segmentSize = 0;
                    } else {
                        segmentSize = segments.size();
                    }
                }
            }
            // Only a positive count can finish. Every other case, including a null controller,
            // falls through to the toast and returns false.
            if (segmentSize > 0) {
                // A view that is not ready makes this return false without a toast; otherwise the
                // result of controller.finish is returned.
                if (!recordView.isReady()) {
                    return false;
                }
                return controller.finish(callback);
            }
        }
        ToastUtil.show("请先录制视频");
        return false;
    }

    /**
     * 创建并返回录制配置
     *
     * @return 录制配置
     */
    public final FrameData getRecordConfig() {
        // Built once; later calls return the cached object even if params or screen values change
        // afterwards.
        if (null == recordConfig) {
            // screenWidth is filled only while it is still 0.
            if (screenWidth == 0) {
                screenWidth = androidx.media.b.R();
                androidx.media.b.Q();
            }
            recordConfig = FrameData.create();
            // targetSize comes from the ratio setting through getCaptureSize, while previewSize
            // below comes from the quality setting.
            recordConfig.targetSize = getCaptureSize();
            FrameData config = recordConfig;
            MMRecorderParams recordParams = params;
            config.defaultCamera = recordParams.X;
            config.audioEnabled = true;
            config.audioChannels = 1;
            config.encodeType = 1;
            config.frameRate = recordParams.a0;
            int aspectMode = recordParams.d0;
            // Any aspect mode other than 2 turns cropping on; mode 2 leaves cropEnabled as
            // FrameData.create set it.
            if (aspectMode != 2) {
                config.cropEnabled = true;
            }
            config.aspectMode = aspectMode;
            config.forceLandscape = false;
            config.previewSize = getSizeForQuality();
            // The quality preview is replaced by a resolutionFor tier when y0 is set, q0 is 0 and
            // R() exceeds the quality height. For example, quality 0 gives 1280x720, and R() of
            // 1080 replaces it with 1920x1080.
            if (recordParams.y0 && recordParams.q0 == 0 && androidx.media.b.R() > getSizeForQuality().height) {
                recordConfig.previewSize = resolutionFor(androidx.media.b.R());
            }
            // A positive bitrate from params wins. Otherwise the matched width sets it: 1280 or
            // more, 960 or more, and 640 or more each pick a lower rate, and below 640 the bitrate
            // is left as created.
            int bitrate = recordParams.Z;
            if (bitrate > 0) {
                recordConfig.bitrate = bitrate;
            } else {
                // 未指定码率时按匹配到的预览宽度选择码率
                Size2 previewSize = recordConfig.previewSize;
                // Matching uses the activity's application context, 0 and a 16:9 ratio; activity
                // must be non-null here.
                int matchedWidth = CameraHelper.seletecMatchSize(
                        c1_2.G(activity.getApplicationContext()),
                        previewSize, 0, 16 / 9f).width;
                if (matchedWidth >= 1280) {
                    recordConfig.bitrate = 8388608;
                } else if (matchedWidth >= 960) {
                    recordConfig.bitrate = 7340032;
                } else if (matchedWidth >= 640) {
                    recordConfig.bitrate = 6291456;
                }
            }
        }

        return recordConfig;
    }

    /**
     * 根据视频质量参数计算实际的录制尺寸
     *
     * @return 计算得到的视频质量录制尺寸
     */
    public final Size2 getSizeForQuality() {
        // Quality 0 gives 1280x720, 1 gives 960x540 and 3 gives 1920x1080. Quality 2 and any
        // unknown code give 640x480.
        switch (params.videoQuality) {
            case 1:
                return new Size2(960, 540);
            case 0:
                return new Size2(1280, 720);
            case 3:
                return new Size2(1920, 1080);
            case 2:
            default:
                return new Size2(640, 480);
        }
    }

    /**
     * 根据画面比例模式计算实际的录制尺寸
     *
     * @return 计算得到的画面比例模式录制尺寸
     */
    public final Size2 getCaptureSize() {
        int screenWidth = androidx.media.b.R();
        int screenHeight = androidx.media.b.Q();

        // Ratio 0 is a square at the R() width, ratio 1 is 3:4 capped by Q(), and ratio 2 or
        // unknown uses both values as they are. For ratio 1 with R() 1080 and Q() 1920, 1080 / 3 *
        // 4 = 1440, below 1920, so the result is 1080x1440.
        switch (params.videoRatio) {
            case 0:
                return new Size2(screenWidth, screenWidth);
            case 1:
                int width = screenWidth;
                int height = (int) Math.min(screenWidth / 3f * 4f, screenHeight);
                return new Size2(width, height);
            case 2:
            default:
                return new Size2(screenWidth, screenHeight);
        }
    }

    /**
     * 检查预览是否准备就绪
     */
    public final boolean isPreviewReady() {
        VideoEngine vue = recordController.videoEngine;
        // With no engine yet the preview counts as ready; otherwise the engine decides.
        return vue == null || vue.isReady();
    }

    public final boolean isPrepared() {
        return recordController.prepared;
    }

    public final boolean setMusic(MusicContent musicContent) {
        // The content and its range are stored on the controller before any check, so the
        // controller keeps the path even when this returns false.
        this.music = musicContent;
        BridgeHost controller = recordController;
        boolean result = true;
        if (musicContent != null) {
            String musicPath = musicContent.path;
            int musicStart = musicContent.startTime;
            int musicEnd = musicContent.endTime;
            // musicStarted is reset so the new track counts as not yet started.
            controller.musicStarted = false;
            controller.musicPath = musicPath;
            controller.musicStart = musicStart;
            controller.musicEnd = musicEnd;
            // Returns true only when an engine exists, the device supports music and the file
            // exists and is non-empty; music is then enabled on the engine.
            if (controller.videoEngine == null) {
                MDLog.e("VideoRecord", "please prepare first");
            } else if (DeviceCapability.isMusicUnsupported()) {
                ToastUtil.showWithDuration(0, "该机型暂不支持此功能！");
                MDLog.e("VideoRecord", "this device is not support music");
            } else {
                // An empty path throws rather than returning false, and only once the engine and
                // device checks have passed.
                if (TextUtils.isEmpty(musicPath)) {
                    throw new RuntimeException("音乐路径不能设置为空");
                }
                File file = new File(musicPath);
                if (file.exists() && file.length() > 0L) {
                    controller.videoEngine.setMusicEnabled(true);
                    return result;
                }
                MDLog.e("VideoRecord", "music file not exist");
            }
            return false;
        }
        // A null argument clears the path and turns music off under the engine's lock. It returns
        // false only when there is no engine.
        controller.musicPath = null;
        VideoEngine engine = controller.videoEngine;
        if (engine != null) {
            synchronized (engine) {
                engine.musicEnabled = false;
            }
        } else {
            result = false;
        }
        return result;
    }

    public final void setMusicPosition(int position) {
        BridgeHost controller = recordController;
        VideoEngine engine = controller.videoEngine;
        CaptureSession session;
        CameraRenderer renderer;
        boolean seekable;
        // The seek happens only if the renderer says it can seek. With no engine, session or
        // renderer the position is ignored, and the chain is walked again before seeking.
        if (engine != null && (session = engine.session) != null && (renderer = session.renderer) != null) {
            seekable = renderer.canSeek();
        } else {
            seekable = false;
        }
        if (seekable) {
            VideoEngine currentEngine = controller.videoEngine;
            if (currentEngine != null) {
                CaptureSession currentSession = currentEngine.session;
                if (currentSession != null) {
                    CameraRenderer currentRenderer = currentSession.renderer;
                    if (currentRenderer != null) {
                        currentRenderer.seekTo(position);
                    }
                }
            }
        }
    }

    public final void releaseCapture() {
        // Runs only after the first surfaceChanged, which calls it right after handing the holder
        // and size to the controller.
        if (!surfaceReady) {
            return;
        }
        BridgeHost controller = recordController;
        // videoEngine must exist here; only session and renderer are checked.
        CaptureSession session = controller.videoEngine.session;
        if (session != null) {
            CameraRenderer renderer = session.renderer;
            if (renderer != null) {
                // The renderer's preview is started before controller.release runs.
                renderer.startPreview();
            }
        }
        controller.release();
        VideoEngine vue = controller.videoEngine;
        LinkedList<DataRecord> records = null;
        if (vue != null) {
            records = vue.segments;
        }

        // Segments are reported to the view only when the list exists and is non-empty.
        if (records != null && !records.isEmpty()) {
            recordView.onSegmentsChanged(records);
        }
    }

    /**
     * 重新显示预览
     */
    public final void restartPreview() {
        long now = SystemClock.uptimeMillis();

        // A call within 1000 ms of the last accepted one does nothing. For example, after one
        // accepted at 5000, a call at 5800 is dropped and one at 6100 runs.
        if (now - lastShutterTime > 1000L) {
            recordController.resetPreview();
            // Posted through TaskScheduler with this presenter's hashCode; recordView is read when
            // the task runs, so a view cleared in between is skipped.
            TaskScheduler.post(hashCode(), new Runnable() {
                @Override
                public void run() {
                    EditorListener view = recordView;
                    if (view != null) {
                        view.onEditorReady();
                    }
                }
            });
            // The clock is read again after the work, so the next 1000 ms window starts when this
            // call ends.
            lastShutterTime = SystemClock.uptimeMillis();
        }
    }

    /**
     * 更新预览尺寸
     */
    public final void updatePreviewSize() {
        // recordConfig is read directly, so getRecordConfig must have run before this.
        Size2 currentBestSize = recordConfig.previewSize;
        BridgeHost controller = recordController;
        if (controller.videoEngine != null && currentBestSize != null) {
            Size2 previewSize = CameraHelper.seletecMatchSize(
                    c1_2.G(
                            AppContext.getContext().getApplicationContext()),
                    currentBestSize,
                    0, 16 / 9f);

            // If no size comes back from the match, 640x480 is used.
            previewSize = previewSize != null ? previewSize : new Size2(640, 480);

            CaptureSession session = controller.videoEngine.session;
            if (session != null) {
                CameraRenderer renderer = session.renderer;
                if (renderer != null) {
                    renderer.setPreviewSize(previewSize.width, previewSize.height);
                }
            }
        }
    }

    public final boolean setHighResolution(boolean highDefinition) {
        // The flag is stored first, so even a call that returns false updates fullResolution.
        final boolean old = this.fullResolution;
        this.fullResolution = highDefinition;

        // Acts only when params allow high resolution, the flag really changes and R() exceeds the
        // quality height. It returns true only when the matched preview size would differ.
        if (params.supportHighResolution && old != highDefinition && androidx.media.b.R() > getSizeForQuality().height) {
            getRecordConfig();
            if (highDefinition) {
                FrameData config = recordConfig;
                Size2 previewSize = config.previewSize;
                // The preview is set to the quality size before the comparison, so it keeps that
                // size even when false is returned.
                config.previewSize = getSizeForQuality();
                Size2 maxPreviewSize = recordConfig.previewSize;
                Size2 oldSize = CameraHelper.seletecMatchSize(
                        c1_2.G(
                                AppContext.getContext()),
                        previewSize, 0,
                        16 / 9f);

                // 匹配到的预览尺寸不变时无需切换
                if (CameraHelper.seletecMatchSize(
                        c1_2.G(
                                AppContext.getContext()),
                        maxPreviewSize, 0,
                        16 / 9f).equals(oldSize)) {
                    return false;
                }
            } else {
                // Going low picks the resolutionFor tier, and it is stored only when its matched
                // size differs from the current one.
                Size2 newSize = resolutionFor(androidx.media.b.R());
                Size2 previewSize = recordConfig.previewSize;
                Size2 lastSize = CameraHelper.seletecMatchSize(
                        c1_2.G(
                                AppContext.getContext()),
                        previewSize, 0,
                        16 / 9f);

                if (CameraHelper.seletecMatchSize(
                        c1_2.G(
                                AppContext.getContext()),
                        newSize, 0, 16 / 9f).equals(lastSize)) {
                    return false;
                }
                recordConfig.previewSize = newSize;
            }
            return true;
        }

        return false;
    }

    public final void takePhoto() {
        // takingPhoto blocks overlapping captures. It is cleared in the completion callback, in
        // the outer catch, or when no engine exists.
        if (takingPhoto) {
            return;
        }
        // 照相
        if (recordController != null) {
            File file = StorageUtil.getDir("Camera", false);
            // The photo goes in the Camera directory, named from a1_2.g with a .png_ suffix.
            String filename = a1_2.g(new StringBuilder(), ".png_");
            File f = new File(file, filename);
            photoPath = f.getAbsolutePath();
            // An empty path is reported to the view as an error before takingPhoto is set, so
            // later captures are not blocked.
            if (TextUtils.isEmpty(photoPath)) {
                FaceMaskCallback view = recordView;
                if (view != null) {
                    view.onPhotoResult(null,
                            new IllegalStateException("没有找到SD卡，无法拍照"));
                }
                return;
            }

            // Set before the engine call so that a takePhoto during capture returns at once.
            takingPhoto = true;
            try {
                BridgeHost controller = recordController;
                String path = photoPath;
                TakePhotoCallback callback = new TakePhotoCallback() {
                    @Override
                    public void onTakePhotoComplete(int errCode, Exception e) {
                        takingPhoto = false;
                        Exception exp = e;
                        // 拍照成功但文件不存在时视为失败
                        if (exp == null && !new File(photoPath).exists()) {
                            exp = new FileNotFoundException();
                        }
                        if (Looper.getMainLooper() == Looper.myLooper()) {
                            FaceMaskCallback view = recordView;
                            if (view != null) {
                                view.onPhotoResult(photoPath, exp);
                            }
                        } else {
                            final Exception result = exp;
                            TaskScheduler.postToMain(new Runnable() {
                                @Override
                                public void run() {
                                    FaceMaskCallback view = recordView;
                                    if (view != null) {
                                        view.onPhotoResult(photoPath, result);
                                    }
                                }
                            });
                        }
                    }
                };
                VideoEngine engine = controller.videoEngine;
                if (engine != null) {
                    try {
                        // The callback is stored on the controller before the engine call starts.
                        controller.takePhotoCallback = callback;
                        engine.takePhoto(path, true);
                    } catch (Exception e) {
                        MDLog.printErrStackTrace("SDK_VIDEO_SDK", e);
                        // Rethrowing sends the error to the outer catch, which clears the flag,
                        // reports it and tries to reopen the camera.
                        throw e;
                    }
                } else {
                    takingPhoto = false;
                }
            } catch (Exception e) {
                takingPhoto = false;
                FaceMaskCallback view = recordView;
                if (view != null) {
                    view.onPhotoResult(null, e);
                }
                // Recovery reopens the camera with the controller's facing converted by
                // Converters.toInt, holding session.lock. Any failure here, including a missing
                // engine, is swallowed.
                try {
                    BridgeHost controller = recordController;
                    VideoEngine engine = controller.videoEngine;
                    int facing = Converters.toInt(controller.facing);
                    CaptureSession session = engine.session;
                    if (session != null) {
                        synchronized (session.lock) {
                            CameraRenderer renderer = session.renderer;
                            if (renderer != null) {
                                renderer.reopenCamera(facing, session.target);
                            }
                        }
                    }
                } catch (Exception ignored) {
                }
            }
        }
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
        MDLog.d("VideoRecord",
                "surfaceChanged: %d, %d, isFirstCreateSurface: %b",
                width, height, firstSurfacePending);
        // Only the first change after surfaceCreated configures the controller; later size changes
        // are only logged.
        if (firstSurfacePending) {
            surfaceReady = true;
            BridgeHost controller = recordController;
            controller.setSurfaceHolder(holder);
            controller.setSurfaceSize(width, height);
            firstSurfacePending = false;
            releaseCapture();
        }
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        // No engine work happens here; the size needed for setup arrives in surfaceChanged.
        firstSurfacePending = true;
        MDLog.d("VideoRecord", "surfaceCreated %s", holder);
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        MDLog.d("VideoRecord", "surfaceDestroyed %s", holder);
        // Clearing surfaceReady makes releaseCapture return at once until the next first
        // surfaceChanged.
        surfaceReady = false;
    }
}
