package android.support.v4.media.session;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Arithmetic and string joining helpers shared by the media, log and upload classes.
 */
public final class a_2 {
    private a_2() {
    }

    /** a * b * c / d, e.g. the byte size of a YUV 4:2:0 frame: d(width, height, 3, 2). */
    public static int d(int a, int b, int c, int d) {
        return a * b * c / d;
    }

    /** The text followed by the number. */
    public static String e(String start, int value) {
        return start + value;
    }

    /** The text, the number, then the closing text. */
    public static String f(String start, int value, String end) {
        return start + value + end;
    }

    /** The buffer in the platform's byte order, seen as floats (for GL vertex data). */
    public static FloatBuffer h(ByteBuffer buffer) {
        return buffer.order(ByteOrder.nativeOrder()).asFloatBuffer();
    }
}
