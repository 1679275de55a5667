package glutil;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Shader and vertex-buffer helpers for the GL programs.
 */
public final class GlUtils {
    private GlUtils() {
    }

    /**
     * Compiles one shader of the given type; returns its id, or 0 when it can't be created or
     * does not compile (the failed shader is deleted).
     */
    public static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        if (shader == 0) {
            return 0;
        }
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        if (status[0] == 0) {
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }

    /**
     * Writes data into buffer, rewound for reading; a buffer that is null or too small is replaced
     * by a new direct buffer in native order.
     */
    public static FloatBuffer fillFloatBuffer(FloatBuffer buffer, float[] data) {
        if (buffer == null || buffer.capacity() < data.length) {
            buffer = ByteBuffer.allocateDirect(data.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        }
        buffer.clear();
        buffer.put(data);
        buffer.position(0);
        return buffer;
    }
}
