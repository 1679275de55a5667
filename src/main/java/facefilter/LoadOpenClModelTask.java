package facefilter;

/**
 * 在后台线程读入模型文件并按 OpenCL 方式加载风格化人脸模型。
 */
public final class LoadOpenClModelTask implements Runnable {

    public final StylizefaceEngine stylizer;
    public final String modelPath;

    public LoadOpenClModelTask(StylizefaceEngine stylizer, String modelPath) {
        this.stylizer = stylizer;
        this.modelPath = modelPath;
    }

    @Override
    public void run() {
        // The file is read on this task's thread, not on the thread that asked for the load.
        byte[] modelBytes = StylizefaceEngine.readModelBytes(modelPath);
        // loading stays true even on failure, so later requests are ignored until Release.
        boolean result = stylizer.LoadModel_opencl(modelBytes, modelPath);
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
        // Cleared last, so loaded is already written when pending turns false.
        stylizer.pending = false;
    }
}
