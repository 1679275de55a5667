package facefilter;

/**
 * 在后台线程按路径加载风格化人脸模型。
 */
public final class LoadModelTask implements Runnable {

    public final StylizefaceEngine stylizer;
    public final String modelPath;

    public LoadModelTask(StylizefaceEngine stylizer, String modelPath) {
        this.stylizer = stylizer;
        this.modelPath = modelPath;
    }

    @Override
    public void run() {
        System.currentTimeMillis();
        // loading is left true even on failure, so later load requests are ignored until Release.
        boolean result = stylizer.LoadModel(modelPath);
        // A Release during the load has reset loading; the result is then dropped, so the
        // engine does not claim a model and refuse later loads.
        synchronized (stylizer) {
            if (stylizer.loading) {
                stylizer.loaded = result;
            }
        }
        if (!stylizer.loaded) {
            String.format("stylize face model is invalid:%s", modelPath);
        }
        // Written after loaded; both are volatile, so a thread that sees pending false also sees
        // this load's result.
        stylizer.pending = false;
    }
}
