// Stand-in for the renderer base (GLRenderer) of the image-processing library project.android.imageprocessing
// (a GL renderer that neither the project nor a registry holds): it keeps the render size, rotation,
// vertex buffers, background colour and the dirty flag, and draws a frame only when it is dirty; it
// issues no GL calls.
package project.android.imageprocessing;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Keeps render size, rotation, background colour and a dirty flag: a size change to a new value
 * and any rotation mark the renderer dirty, and onDrawFrame runs drawFrame once per dirty mark, so
 * no frame is drawn until something changes again; curRotation picks one of four
 * texture-coordinate buffers, and destroy clears the flag so nothing draws until the renderer is
 * marked again.
 */
public abstract class e_2 {
    public int width;
    public int height;
    public int curRotation;
    public FloatBuffer renderVertices;
    public FloatBuffer[] textureVertices;
    public int programHandle;
    public int positionHandle;
    public int texCoordHandle;
    public int textureHandle;
    public float red;
    public float green;
    public float blue;
    public float alpha = 1f;
    public boolean dirty = true;
    private final Object lockObject = new Object();

    public e_2() {
        renderVertices = toBuffer(new float[]{-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f});
        // One set of texture coordinates per quarter turn.
        textureVertices = new FloatBuffer[]{
                toBuffer(new float[]{0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f}),
                toBuffer(new float[]{1f, 0f, 1f, 1f, 0f, 0f, 0f, 1f}),
                toBuffer(new float[]{1f, 1f, 0f, 1f, 1f, 0f, 0f, 0f}),
                toBuffer(new float[]{0f, 1f, 0f, 0f, 1f, 1f, 1f, 0f})};
    }

    private static FloatBuffer toBuffer(float[] values) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setWidth(int width) {
        if (this.width != width) {
            this.width = width;
            markAsDirty();
        }
    }

    public void setHeight(int height) {
        if (this.height != height) {
            this.height = height;
            markAsDirty();
        }
    }

    public void rotateClockwise90Degrees(int numOfTimes) {
        curRotation = (curRotation + numOfTimes) % 4;
        markAsDirty();
    }

    public void markAsDirty() {
        dirty = true;
    }

    public void handleSizeChange() {
        markAsDirty();
    }

    public void onDrawFrame() {
        if (dirty) {
            dirty = false;
            drawFrame();
        }
    }

    public void drawFrame() {
        drawSub();
    }

    public void drawSub() {
        passShaderValues();
        disableDrawArray();
    }

    public void passShaderValues() {
        renderVertices.position(0);
        textureVertices[curRotation].position(0);
    }

    public void disableDrawArray() {
        renderVertices.position(0);
    }

    public void setBackgroundColour(float red, float green, float blue, float alpha) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.alpha = alpha;
    }

    public float getBackgroundRed() {
        return red;
    }

    public float getBackgroundGreen() {
        return green;
    }

    public float getBackgroundBlue() {
        return blue;
    }

    public float getBackgroundAlpha() {
        return alpha;
    }

    public Object getLockObject() {
        return lockObject;
    }

    public void releaseFrameBuffer() {
        dirty = true;
    }

    public void destroy() {
        dirty = false;
    }
}
