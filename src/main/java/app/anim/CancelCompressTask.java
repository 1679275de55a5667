/*
 * Releases any compressor stored in VideoCompressor.compressor and clears that shared field so
 * later calls see none.
 */
package app.anim;

import app.host.MomoEditProcess;

public final class CancelCompressTask implements Runnable {

    @Override
    public final void run() {
        MomoEditProcess action = VideoCompressor.compressor;
        if (action != null) {
            action.release();
            VideoCompressor.compressor = null;
        }
    }
}
