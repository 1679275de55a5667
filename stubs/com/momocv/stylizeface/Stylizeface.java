// Stand-in for the face stylization engine of the native face/body vision SDK (com.momocv), which no
// registry serves. The engine is native and absent: a model is taken as loaded when its file can be read
// (or, for the OpenCL form, when its bytes are not empty), and Release drops it; no face is stylized, so a
// processed frame's result holds no warp or mask.
package com.momocv.stylizeface;

import com.momocv.MMFrame;

import java.io.File;

public class Stylizeface {
    private boolean modelLoaded;

    public boolean LoadModel(String path) {
        modelLoaded = path != null && new File(path).canRead();
        return modelLoaded;
    }

    public boolean LoadModel_opencl(byte[] model, String cachePath) {
        modelLoaded = model != null && model.length > 0;
        return modelLoaded;
    }

    public synchronized boolean ProcessFrame(MMFrame frame, StylizefaceParams params, StylizefaceInfo info) {
        if (!modelLoaded || frame == null || frame.data_ptr_ == null) {
            return false;
        }
        info.warp_mat_all = null;
        info.mask_all = null;
        info.mask_width = 0;
        info.mask_height = 0;
        return true;
    }

    public synchronized void Release() {
        modelLoaded = false;
    }
}
