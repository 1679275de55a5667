// Plain stand-in for the RTC library's YUV converter (the library is not in the project): the
// converted frame's buffer is handed back through a release task, which here empties it.
package com.dorviria.rtcbase;

import java.nio.ByteBuffer;

public class YuvConverter {
    /** Release task of a converted frame's buffer: the buffer is emptied so nothing reads the old frame. */
    public static void a(ByteBuffer buffer) {
        buffer.clear();
        buffer.limit(0);
    }
}
