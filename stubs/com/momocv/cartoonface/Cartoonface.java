// Stand-in for the cartoon face engine of the native face/body vision SDK (com.momocv), which no registry serves.
// The engine is native and absent: a model is taken as loaded when its file can be read, and Release drops it;
// no face is cartoonized, so a processed frame's result holds no mask.
package com.momocv.cartoonface;

import com.momocv.MMFrame;

import java.io.File;

public class Cartoonface {
    private boolean modelLoaded;

    public synchronized boolean LoadModel(String path) {
        modelLoaded = path != null && new File(path).canRead();
        return modelLoaded;
    }

    public synchronized boolean ProcessFrame(MMFrame frame, CartoonfaceParams params, CartoonfaceInfo info) {
        if (!modelLoaded || frame == null || frame.data_ptr_ == null) {
            return false;
        }
        info.warp_mat = null;
        info.mask_ = null;
        info.mask_width = 0;
        info.mask_height = 0;
        return true;
    }

    public synchronized void Release() {
        modelLoaded = false;
    }
}
