// Stand-in for the native face/body vision SDK (com.momocv), which no registry serves.
// No detector runs here: loading the models only checks that both model files can be read, and a processed
// frame yields no faces.
package com.momocv.videoprocessor;

import com.momocv.MMFrame;
import com.momocv.SingleFaceInfo;

import java.io.File;

public class VideoProcessor {
    private boolean modelLoaded;

    public boolean LoadModel(String detectModelPath, String alignModelPath) {
        modelLoaded = detectModelPath != null && alignModelPath != null
                && new File(detectModelPath).canRead() && new File(alignModelPath).canRead();
        return modelLoaded;
    }

    /** Fills info with the faces found in the frame: none here. False when no model is loaded. */
    public boolean ProcessFrame(MMFrame frame, VideoParams params, VideoInfo info) {
        if (info != null) {
            info.facesinfo_ = new SingleFaceInfo[0];
            info.faces_attributes_ = new FaceAttribute[0];
        }
        return modelLoaded && frame != null && frame.data_ptr_ != null;
    }

    public void Release() {
        modelLoaded = false;
    }
}
