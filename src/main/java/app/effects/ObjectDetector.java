/*
 * Wraps one ObjectDetect that is created lazily, recording the model path and returning the load
 * result; a shared instance is held in the nested holder.
 */
package app.effects;

import com.momocv.objectdetect.ObjectDetect;

public final class ObjectDetector {
    public ObjectDetect detector;
    public String modelPath;

    public ObjectDetector() {
    }

    /**
     * The path is stored before loading, so modelPath is set even when LoadModel returns false.
     */
    public boolean loadModel(String path){
        if(detector == null) {
            detector = new ObjectDetect();
        }

        modelPath = path;
       return detector.LoadModel(path);
    }

    public static final class ObjectDetectorHolder {
        public static final ObjectDetector INSTANCE = new ObjectDetector();
    }
}
