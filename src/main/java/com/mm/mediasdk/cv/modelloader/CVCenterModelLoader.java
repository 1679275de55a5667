/*
 * Asks the model download manager to prepare groups of vision models. Once they report ready, it
 * looks up the model files and passes their absolute paths to the Callback held as target. Each
 * load call registers its own listener, and that listener checks target again under lock before
 * using it. Low-end devices get the smaller model files and different group IDs throughout.
 */
package com.mm.mediasdk.cv.modelloader;

import androidx.annotation.Keep;

import com.galravan.mdlog.MDLog;
import com.talvetra.resdownloader.manager.ResourceManager;

import download.ModelDownloadManager;

import app.talvotix.Callback;
import app.talvotix.ResultDispatcher;

import app.prepare.PrepareListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import photo.LowEndDeviceChecker;

public class CVCenterModelLoader extends ResultDispatcher {

    public boolean loaded;

    public int cachedModelType = -1;

    /**
     * Shared by both listener bodies, so only one of them reads target and delivers paths at a
     * time.
     */
    public final Object lock = new Object();

    public CVCenterModelLoader(Callback target) {
        super(target);
    }

    /**
     * Maps a cartoon type to the resource name of its model. Any type outside 1 to 6, including 0,
     * falls through to the short model; for example, 3 gives the watercolor model name.
     */
    public static String getModelName(int cartoonType) {
        switch (cartoonType) {
            case 1:
                return "mmcv_android_cartoon_long_model";
            case 2:
                return "mmcv_android_cartoon_meiman_model";
            case 3:
                return "mmcv_android_cartoon_watercolor_model";
            case 4:
                return "mmcv_android_cartoon_pout_model_outer";
            case 5:
                return "mmcv_android_cartoon_fakeLaugh_model_outer";
            case 6:
                return "mmcv_android_cartoon_a_project_model_outer";
            default:
                return "mmcv_android_cartoon_short_model";
        }
    }

    @Keep
    public static void prepareLoadStylizeFaceModel() {
        // Static, so no instance is needed. It prepares group 32 on low-end devices and 31
        // otherwise, and StylizeFaceModelListener loads the model into the engine when the manager
        // reports.
        ModelDownloadManager.getInstance().prepare(new StylizeFaceModelListener(), LowEndDeviceChecker.isLowEnd() ? 32 : 31);
    }

    /**
     * Does nothing without a target. It prepares group 17 on low-end devices or 16 otherwise, then
     * sends a two-item list to onItems; if either file is missing, it only logs.
     */
    public final void loadFaceDetectModels() {
        if (target == null) {
            return;
        }
        ModelDownloadManager.getInstance().prepare(new PrepareListener() {

            @Override
            public void onPrepared(Map<Integer, Boolean> resultList) {
                // Either group reporting TRUE counts as success. A missing key reads as null, and
                // the null checks run before unboxing, so a missing key counts as not ready.
                final Boolean itemStatus = resultList.get(16);
                final Boolean itemTwoStatus = resultList.get(17);
                synchronized (lock) {
                    if (target != null && (itemStatus != null && itemStatus || itemTwoStatus != null && itemTwoStatus)) {
                        File momofaceFile = ResourceManager.getInstance().getResource("mmcv_android_fa_model");
                        // The detection model name depends only on the device class, whichever of
                        // the two groups reported ready.
                        File momoface = ResourceManager.getInstance().getResource(LowEndDeviceChecker.isLowEnd() ?
                                "mmcv_android_fd_222_model_small_outer" : "mmcv_android_fd_222_model_big_outer");
                        if (momoface != null && momoface.exists() && momofaceFile != null && momofaceFile.exists()) {
                            ArrayList<String> modellist = new ArrayList<>();
                            // Index 0 holds the detection model and index 1 the fa model, the same
                            // order FaceDetector passes to LoadModel.
                            modellist.add(0, momoface.getAbsolutePath());
                            modellist.add(1, momofaceFile.getAbsolutePath());
                            ((Callback) target).onItems(modellist);
                        } else {
                            MDLog.e("SDK_VIDEO_SDK", "MMCV模型加载失败");
                        }
                    }
                }
            }
        }, LowEndDeviceChecker.isLowEnd() ? 17 : 16);
    }

    /**
     * Follows the same pattern for the stylize model: the path goes to onName only when the
     * device's group maps to TRUE and the file exists. In every other case nothing is delivered
     * and nothing is logged.
     */
    public final void loadStylizeFaceModel() {
        if (target == null) {
            return;
        }
        ModelDownloadManager.getInstance().prepare(new PrepareListener() {
            @Override
            public void onPrepared(Map<Integer, Boolean> resultList) {
                synchronized (lock) {
                    // Boolean.TRUE.equals treats a missing key and false alike and never unboxes a
                    // null.
                    if (target != null && Boolean.TRUE.equals(resultList.get(LowEndDeviceChecker.
                            isLowEnd() ? 32 : 31))) {
                        File momoface = ResourceManager.getInstance().getResource(LowEndDeviceChecker
                                .isLowEnd() ? "mmcv_android_small_stylize_face_model_outer" : "mmcv_android_stylize_face_model_outer");
                        if (momoface != null && momoface.exists()) {
                            ((Callback) target).onName(momoface.getAbsolutePath());
                        }
                    }
                }
            }
        }, LowEndDeviceChecker.isLowEnd() ? 32 : 31);
    }
}
