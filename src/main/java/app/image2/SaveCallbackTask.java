package app.image2;

import ni.AnimationEndCallback;

/**
 * Runnable that reports a file save to a callback: the saved path, or null when the save failed.
 * Every mode does the same.
 */
public final class SaveCallbackTask implements Runnable {

    public final AnimationEndCallback callback;

    public final boolean saved;

    public final String savePath;

    public final int mode;

    public SaveCallbackTask(AnimationEndCallback callback, boolean saved, String savePath, int mode) {
        this.callback = callback;
        this.saved = saved;
        this.savePath = savePath;
        this.mode = mode;
    }

    @Override
    public final void run() {
        this.callback.call(this.saved ? this.savePath : null);
    }
}
