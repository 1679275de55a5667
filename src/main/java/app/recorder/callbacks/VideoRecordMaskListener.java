/*
 * Event handler that applies face mask models to the live recorder and tracks face state on the
 * record fragment. onMaskChanged takes one of two paths, chosen by the face's recording flag. When
 * the flag is false, the model goes through the presenter's record controller and, if applied, on
 * to the record view. When it is true, the model is set up on the sticker adjust filter, with
 * gesture detection and face or gesture tracking switched on as its stickers need. onFaceChanged
 * restarts the preview when tracking turns on.
 */
package app.recorder.callbacks;

import android.text.TextUtils;

import app.editing.RecorderController;
import app.editing.VideoEngine;
import app.filter2.FilterPipeline;
import app.host.BridgeHost;
import app.media.camera.CameraController;
import app.params.FaceTipController;
import album.picker.VideoRecordPresenter;
import com.mm.recorduisdk.bean.MomentFace;
import com.mm.recorduisdk.recorder.view.VideoRecordFragment;
import com.dorviria.mcamera.mask.Mask;
import com.dorviria.mcamera.mask.MaskModel;
import com.dorviria.mcamera.mask.Sticker;
import com.dorviria.mcamera.mask.StickerAdjustFilter;
import app.proto.Event;
import media.MaskModelLoader;

import java.util.Iterator;

public final class VideoRecordMaskListener extends Event {

    public final VideoRecordFragment fragment;

    public VideoRecordMaskListener(VideoRecordFragment fragment) {
        super(5);
        this.fragment = fragment;
    }

    @Override
    public boolean hasRecorder() {
        return fragment.presenter != null;
    }

    @Override
    public void onMaskChanged(MaskModel model, MomentFace face) {
        // A null model is ignored and no state changes.
        if (model == null) {
            return;
        }

        boolean recording = face.recording;
        VideoRecordFragment fragment = this.fragment;

        if (!recording) {
            FaceTipController tipController = fragment.faceTipController;
            if (tipController != null) {
                tipController.reset();
            }

            if (model.getStickers() != null) {
                Iterator<Sticker> it = model.getStickers().iterator();
                while (it.hasNext()) {
                    Sticker sticker = it.next();
                    if ("3d".equals(sticker.getLayerType())) {
                        break;
                    }
                }
            }

            fragment.faceCenterX = face.centerX;
            fragment.faceCenterY = face.centerY;

            VideoRecordPresenter presenter = fragment.presenter;
            // The model is handed on only when applyModel reports success and a record view is
            // set. Otherwise the presenter keeps its previous mask model.
            boolean applied = presenter.recordController.applyModel(model, true);
            if (applied) {
                FaceMaskCallback cb = presenter.recordView;
                if (cb != null) {
                    presenter.maskModel = model;
                    cb.onMaskChanged(model);
                }
            }
            return;
        }

        VideoRecordPresenter presenter = fragment.presenter;
        presenter.getClass();

        if (model.getStickers() != null) {
            for (Sticker sticker : model.getStickers()) {
                sticker.setDuration(4000L);
            }
        }

        BridgeHost bridgeHost = presenter.recordController;
        VideoEngine engine = bridgeHost.videoEngine;

        // Set-up stops here unless both the video engine and the adjust filter exist.
        if (engine == null || bridgeHost.adjustFilter == null) {
            return;
        }

        model.setModelType(888);
        bridgeHost.refreshEffect();

        StickerAdjustFilter adjustFilter = bridgeHost.adjustFilter;
        VideoEngine videoEngine = bridgeHost.videoEngine;
        FilterPipeline filterPipeline = bridgeHost.filterPipeline;
        // The static flag is cleared so the distortion check below can tell whether a sticker
        // already started gesture detection in this pass.
        MaskModelLoader.initialized = false;

        if (adjustFilter != null && filterPipeline != null) {
            if (model.getStickers() != null) {
                for (Sticker sticker : model.getStickers()) {
                    // Only the first sticker with an object trigger type starts detection, using
                    // that sticker's version flag and gesture type.
                    if (sticker.getObjectTriggerType() != null) {
                        adjustFilter.startGestureDetect(sticker.isUseHandGestureDetectNewVersion(), sticker.getHandGestureType());
                        MaskModelLoader.initialized = true;
                        break;
                    }
                }
            }

            // Distortion masks are checked only if no sticker started detection. The first mask
            // with a trigger starts it with false and 1.
            if (!MaskModelLoader.initialized && model.getDistortionList() != null) {
                for (Mask mask : model.getDistortionList()) {
                    if (mask.getObjectTriggerType() != null) {
                        adjustFilter.startGestureDetect(false, 1);
                        break;
                    }
                }
            }

            if (model.getStickers() != null) {
                for (Sticker sticker : model.getStickers()) {
                    int triggerType = sticker.getTriggerType();
                    // Only the first sticker that matches either trigger group is acted on. For
                    // example, trigger types 2, 16 and 1024 in that order, with no 3d layer, turn
                    // on gesture tracking for 16 and stop there, so face tracking for 1024 is
                    // never set.
                    if (triggerType == 1024 || triggerType == 512
                            || !TextUtils.isEmpty(sticker.getLayerType()) && sticker.getLayerType().equals("3d")) {
                        // Types 1024 and 512, or a 3d layer, pause the controller and turn on face
                        // tracking on its camera.
                        RecorderController controller = videoEngine.controller;
                        if (controller != null) {
                            controller.paused = true;
                            CameraController recorder = controller.recorder;
                            if (recorder != null) {
                                recorder.setFaceTracking(true);
                            }
                        }
                        break;
                    }
                    if (triggerType == 8 || triggerType == 16 || triggerType == 64
                            || triggerType == 128 || triggerType == 256) {
                        // Types 8, 16, 64, 128 and 256 set featureEnabled and turn on gesture
                        // tracking.
                        RecorderController controller = videoEngine.controller;
                        if (controller != null) {
                            controller.featureEnabled = true;
                            CameraController recorder = controller.recorder;
                            if (recorder != null) {
                                recorder.setGestureTracking(true);
                            }
                        }
                        break;
                    }
                }
            }

            // Sound is enabled and the model is added to the filter only after gesture and
            // tracking set-up.
            adjustFilter.setEnableSound(true);
            adjustFilter.addMaskModel(model);
        }

        // A model with a 3d sticker sets the engine's beauty level to 0.
        if (bridgeHost.filterPipeline != null) {
            if (MaskModelLoader.hasThreeDSticker(model)) {
                engine.setBeautyLevel(0.0f);
            }
            model.getBeautyFace();
        }
    }

    @Override
    public void onFaceChanged(MomentFace face) {
        VideoRecordFragment fragment = this.fragment;
        boolean enabled = face.trackingEnabled;
        fragment.faceTrackingEnabled = enabled;

        // The presenter is read only when tracking is on. In that case a ready preview is
        // restarted and the static pending frame count is reset to 0.
        if (enabled && fragment.presenter.isPreviewReady()) {
            fragment.presenter.restartPreview();
            VideoRecordFragment.pendingFrames = 0;
        }
    }
}
