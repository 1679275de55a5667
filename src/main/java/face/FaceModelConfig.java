package face;

import java.util.List;

/**
 * The face detector's model files: the detection model path first, then the alignment model path.
 */
public final class FaceModelConfig {
    public List<String> modelPaths;
}
