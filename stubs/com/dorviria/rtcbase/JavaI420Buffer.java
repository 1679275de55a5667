// Plain stand-in for the RTC library's Java I420 frame buffer (the library is not in the project):
// only the release of a frame's pixel memory. The library frees that memory natively; here it is an
// ordinary ByteBuffer that the garbage collector frees, so release only empties it for reuse.
package com.dorviria.rtcbase;

import java.nio.ByteBuffer;

public class JavaI420Buffer {
    public static void releaseBuffer(ByteBuffer buffer) {
        buffer.clear();
    }
}
