/*
 * Used by prepareLoadStylizeFaceModel. When the device's model group (32 on low-end, 31 otherwise)
 * reports TRUE and the stylize model file exists, its path is loaded into the shared
 * StylizefaceEngine instance; any other outcome is ignored without logging.
 */
package com.mm.mediasdk.cv.modelloader;

import com.talvetra.resdownloader.manager.ResourceManager;

import java.io.File;
import java.util.Map;

import facefilter.StylizefaceEngine;

import app.prepare.PrepareListener;

import photo.LowEndDeviceChecker;

public final class StylizeFaceModelListener implements PrepareListener {
    @Override
    public final void onPrepared(Map<Integer, Boolean> resultList) {
        final Boolean itemStatus = resultList.get(LowEndDeviceChecker.isLowEnd() ? 32 : 31);
        if (Boolean.TRUE.equals(itemStatus)) {
            File momoface = ResourceManager.getInstance().getResource(LowEndDeviceChecker
                    .isLowEnd() ? "mmcv_android_small_stylize_face_model_outer" : "mmcv_android_stylize_face_model_outer");
            if (momoface != null && momoface.exists()) {
                StylizefaceEngine.getInstance().loadModel(momoface.getAbsolutePath());
            }
        }
    }
}
