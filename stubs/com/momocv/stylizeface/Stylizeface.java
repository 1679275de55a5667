// Stand-in for the face stylization engine of the native face/body vision SDK (com.momocv), which no
// registry serves. The engine is native and absent: a model is taken as loaded when its file can be read
// (or, for the OpenCL form, when its bytes are not empty), and Release drops it; no face is stylized.
package com.momocv.stylizeface;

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

    public synchronized void Release() {
        modelLoaded = false;
    }
}
