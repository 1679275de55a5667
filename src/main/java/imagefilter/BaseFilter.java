/*
 * Draws an input texture to the default framebuffer as a four-vertex quad, optionally cropping
 * texture coordinates so the image keeps its aspect ratio in the view. newTextureReady stores the
 * texture and size, recomputes the coordinates through handleSizeChange when the size changes,
 * then draws. drawFrame locks the output target around the draw and calls the afterDraw hook
 * before unlocking. passShaderValues uses the cropped coordinates once they exist, otherwise the
 * parent's.
 */
package imagefilter;

import android.opengl.GLES20;

import resource.loader.RenderTarget;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class BaseFilter extends project.android.imageprocessing.filter.b implements DualOutputFilter {
    public boolean adjustAspect = true;
    /**
     * Null until the first handleSizeChange; while null, passShaderValues falls back to the
     * parent's coordinates.
     */
    public FloatBuffer adjustedTextureCoords = null;
    /**
     * Source size with width and height swapped for odd curRotation; an imageWidth of 0 means no
     * frame has been seen yet.
     */
    public float imageWidth, imageHeight, scaledWidth;
    public RenderTarget outputTarget, secondaryTarget;

    @Override
    public void drawFrame() {
        // No input texture yet, so nothing is drawn.
        if (texture_in == 0)
            return;
        GLES20.glFinish();
        if (outputTarget != null)
            outputTarget.lock();
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glViewport(0, 0, getWidth(), getHeight());
        GLES20.glUseProgram(programHandle);
        GLES20.glClearColor(getBackgroundRed(), getBackgroundGreen(), getBackgroundBlue(),
                getBackgroundAlpha());
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        passShaderValues();
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        disableDrawArray();
        // Runs while the frame is still in the bound framebuffer and the output target is locked,
        // so subclasses can read it.
        afterDraw();
        if (outputTarget != null)
            outputTarget.unlock();
        // The secondary target is locked after the output unlocks and stays locked on return.
        if (secondaryTarget != null)
            secondaryTarget.lock();
    }

    public void afterDraw() {
        // Do nothing
    }

    @Override
    public final void setOutputs(RenderTarget o, RenderTarget s) {
        this.outputTarget = o;
        // A null secondary keeps the one set earlier.
        if (s != null) {
            this.secondaryTarget = s;
        }
    }

    @Override
    public final void handleSizeChange() {
        float[] coords = new float[8];
        ((Buffer) textureVertices[curRotation]).position(0);
        textureVertices[curRotation].get(coords);
        // Worked example: image 1000x1000 in a 500x1000 view gives ratios 2 and 1, minimum 1;
        // scaledWidth 500, finalWidth 1000; widthRatio 0.5, heightRatio 1; widthDiff 0.25,
        // heightDiff 0.
        float ratio1 = imageWidth * 1.0f / getWidth();
        float ratio2 = imageHeight * 1.0f / getHeight();
        float ratioMax = ratio1 < ratio2 ? ratio1 : ratio2;
        scaledWidth = getWidth() * ratioMax;
        float finalWidth = getHeight() * ratioMax;
        float widthRatio = scaledWidth / imageWidth;
        float heightRatio = finalWidth / imageHeight;
        // Each diff is the share cropped from each side of one axis; one of them is always 0
        // because the smaller ratio is used.
        float widthDiff = (1.0f - widthRatio) / 2.0f;
        float heightDiff = (1.0f - heightRatio) / 2.0f;

        // 32 bytes hold eight native-order floats, the four texture vertices.
        ByteBuffer tmpBuffer = ByteBuffer.allocateDirect(32);
        tmpBuffer.order(ByteOrder.nativeOrder());
        adjustedTextureCoords = tmpBuffer.asFloatBuffer();
        if (adjustAspect) {
            // For odd curRotation the texture axes are swapped, so heightDiff applies to x and
            // widthDiff to y.
            if (curRotation % 2 != 0) {
                for (int i = 0; i < 4; i++) {
                    float x = coords[i * 2];
                    coords[i * 2] = x < 0.5 ? x + heightDiff : x - heightDiff;
                    float y = coords[i * 2 + 1];
                    coords[i * 2 + 1] = y < 0.5 ? y + widthDiff : y - widthDiff;
                }
            } else {
                for (int i = 0; i < 4; i++) {
                    float x = coords[i * 2];
                    // Coordinates below 0.5 move up and the rest move down, pulling both edges
                    // toward the center; in the example x 0 becomes 0.25 and x 1 becomes 0.75.
                    coords[i * 2] = x < 0.5 ? x + widthDiff : x - widthDiff;
                    float y = coords[i * 2 + 1];
                    coords[i * 2 + 1] = y < 0.5 ? y + heightDiff : y - heightDiff;
                }
            }
        }
        ((Buffer) adjustedTextureCoords).position(0);
        // With adjustAspect false the rotation's coordinates are copied unchanged.
        adjustedTextureCoords.put(coords);
        ((Buffer) adjustedTextureCoords).position(0);
        super.handleSizeChange();
    }

    @Override
    public final void newTextureReady(int textureId, project.android.imageprocessing.input.a_2 source, boolean isDirty) {
        if (isDirty) {
            markAsDirty();
        }
        texture_in = textureId;
        setWidth(source.getWidth());
        setHeight(source.getHeight());

        float targetWidth, targetHeight;
        if (curRotation % 2 == 1) {
            targetWidth = source.getHeight();
            targetHeight = source.getWidth();
        } else {
            targetWidth = source.getWidth();
            targetHeight = source.getHeight();
        }

        float oldWidth = imageWidth;
        float oldHeight = imageHeight;
        imageWidth = targetWidth;
        imageHeight = targetHeight;
        // Recomputes only after the first frame and only when the truncated width or height
        // changed, so the first frame draws with the parent's coordinates.
        if (oldWidth != 0 && (!(((int) oldWidth == (int) targetWidth) && ((int) oldHeight == (int) targetHeight)))) {
            handleSizeChange();
        }

        onDrawFrame();
        // Released only after the frame has been drawn.
        source.unlockRenderBuffer();
    }

    @Override
    public final void passShaderValues() {
        // If adjustedTextureCoords is null, process the texture as usual
        if (adjustedTextureCoords == null) {
            super.passShaderValues();
            return;
        }

        // Set values for vPosition attribute
        ((Buffer) renderVertices).position(0);
        // A stride of 8 bytes is two floats per vertex.
        GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 8, renderVertices);
        GLES20.glEnableVertexAttribArray(positionHandle);

        // Set values for texture attribute
        ((Buffer) adjustedTextureCoords).position(0);
        GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT, false, 8, adjustedTextureCoords);
        GLES20.glEnableVertexAttribArray(texCoordHandle);

        // Add texture
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture_in);
        // The sampler reads texture unit 0, bound just above.
        GLES20.glUniform1i(textureHandle, 0);
    }
}
