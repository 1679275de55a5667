package app.anim;

import edit.DeferredViewAction2;
import host.MediaEditProcess;

public final class CancelCompressTask implements Runnable {

    @Override
    public final void run() {
        // The shared field is read once, so the null check and the release act on the same
        // instance.
        DeferredViewAction2 action = VideoCompressor.compressor;
        if (action != null) {
            ((MediaEditProcess) action).release2();
            VideoCompressor.compressor = null;
        }
    }
}
