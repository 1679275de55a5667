/*
 * Runnable that, when run, either sets encoder stream 1 to the requested size and frame rate, or,
 * if any check fails, logs the request and posts a StreamCommand built with false to the engine.
 */
package trtc;

import com.tencent.liteav.basic.log.TXCLog;

import video.VideoSize;
import commands.StreamCommand;

/**
 * Enables the small video stream with the given size and frame rate, or
 * disables it when the request is invalid.
 */
public final class EncSmallStreamTask implements Runnable {
    public final CloudEngine adapter;
    public final boolean enable;
    public final VideoSize size;
    public final int fps;
    public final int videoBitrate;

    public EncSmallStreamTask(CloudEngine adapter,
                               boolean enable,
                               VideoSize size,
                               int fps) {
        this.adapter = adapter;
        this.enable = enable;
        this.size = size;
        this.fps = fps;
        // Fixed at 102400 by this constructor, so the videoBitrate > 0 check always passes.
        this.videoBitrate = 102400;
    }

    @Override
    public final void run() {
        // Every condition must hold; for example, enable true with a size of height 0 makes valid
        // false and takes the logging branch.
        boolean valid = enable
                && size != null
                && size.width > 0
                && size.height > 0
                && fps > 0
                && videoBitrate > 0;
        if (valid) {
            // 1 selects the small stream
            adapter.applyEncoderParams(1,
                            size.width, size.height, fps, videoBitrate);
        } else {
            TXCLog.e(2, "TRTCAdapter-ext",
                    "enableEncSmallVideoStream -> disable small " + enable +
                    " size = " + size + " fps = " + fps + " videoBitrate = " + videoBitrate);
            adapter.post(new StreamCommand(adapter, false));
        }
    }
}
