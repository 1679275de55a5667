/*
 * Wraps one image frame as a timestamp, a format code, a byte array and a ByteBuffer, and through
 * create() also carries a recording session's camera, rate, bitrate and size settings. Each
 * constructor first sets the default format 2 and valid true, then fills in its arguments.
 */
package media.camera;

import java.nio.ByteBuffer;

/**
 * 图片帧包装类
 */
public final class FrameData {
    public long timestamp;
    public  int length;
    public  byte[] data;

    public ByteBuffer buffer = null;
    /**
     * Frame format
     */
    public int format;

    public boolean valid;


    /**
     * Drops the frame's bytes and timestamp, while format, valid and the session settings keep
     * their values.
     */
    public void  clear() {
        length = 0;
        data = null;
        buffer = null;
        timestamp = 0;
    }


    /**
     * Takes data from the buffer's backing array and length from its limit, so the buffer must be
     * non-null and array-backed.
     */
    public FrameData(long timeStamp,ByteBuffer data,int format) {
        this.format = 2;
        this.valid = true;
        length = 0;
        buffer = null;
        timestamp = 0;
        buffer = data;
        timestamp = timeStamp;
        this.format = format;
        this.data = buffer.array();
        if(this.data != null)
            length = buffer.limit();
    }
    public FrameData(long timestamp, int format, byte[] data) {
        this.format = 2;
        this.valid = true;
        this.length = 0;
        this.buffer = null;
        this.timestamp = 0L;
        this.data = data;
        // The buffer wraps the same array, so writes through either one are seen by both.
        this.buffer = ByteBuffer.wrap(this.data);
        this.format = format;
        this.timestamp = timestamp;
        if (this.data != null) {
            this.length = this.data.length;
        }

    }
    public FrameData() {
        this.format = 2;
        this.valid = true;
        this.length = 0;
        this.buffer = null;
        this.timestamp = 0L;
        // An empty array rather than null, so length 0 matches data.length.
        this.data = new byte[0];
    }




    // The recorder's session settings, for a FrameData made by create() (see app.config.SessionConfig).
    /** Camera to open: 0 back, 1 front. */
    public int cameraId;
    public int bitrate;
    public int frameRate;
    public int orientation;
    public app.geometry.Size2 previewSize;
    public app.geometry.Size2 outputSize;

    /** Settings for a recording session: 30 fps, the front camera, 720x1280 output. */
    public static FrameData create() {
        // Starts from the empty frame, so orientation stays 0 and previewSize stays null until
        // setPreviewSize is called.
        FrameData config = new FrameData();
        config.cameraId = 1;
        config.frameRate = 30;
        // 4 * 1024 * 1024 = 4,194,304.
        config.bitrate = 4 * 1024 * 1024;
        config.outputSize = new app.geometry.Size2(720, 1280);
        return config;
    }

    public void setPreviewSize(app.geometry.Size2 size) {
        this.previewSize = size;
    }
}
