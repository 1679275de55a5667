// String-building helpers of the shrunk build (an optimizer's merged class, not a library of its own):
// each joins its parts as text, as string concatenation does; beside them the frame-size product and the
// float view of a byte buffer that the media classes use.
package android.support.v4.media.session;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public final class a_2 {
    private a_2() {
    }

    public static String e(String prefix, int value) {
        return prefix + value;
    }

    public static String f(String prefix, int value, String suffix) {
        return prefix + value + suffix;
    }

    /** a * b * c / d, e.g. the byte size of a YUV 4:2:0 frame: d(width, height, 3, 2). */
    public static int d(int a, int b, int c, int d) {
        return a * b * c / d;
    }

    /** The buffer in the platform's byte order, seen as floats (for GL vertex data). */
    public static FloatBuffer h(ByteBuffer buffer) {
        return buffer.order(ByteOrder.nativeOrder()).asFloatBuffer();
    }
}
