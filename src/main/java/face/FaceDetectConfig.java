package face;

/**
 * Face detection settings of an edit: the detector's model files, and the stylize model when the
 * edit stylizes faces (null when it does not).
 */
public final class FaceDetectConfig {
    public FaceModelConfig modelConfig;
    public String stylizeModel;
}
