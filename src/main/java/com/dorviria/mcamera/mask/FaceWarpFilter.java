/*
 * Draws the input texture either warped by a triangle mesh taken from the first queued FrameInfo,
 * or unwarped as a full-screen quad when no usable mesh is queued. setMMCVInfo appends frame info
 * to a list. drawSub reads only the first entry and empties the list at the end of every draw, so
 * mesh data must be supplied again before each frame. Shader sources and handles come unchanged
 * from the parent class, and several parent hooks are overridden to do nothing.
 */
package com.dorviria.mcamera.mask;

import android.opengl.GLES20;

import androidx.datastore.preferences.protobuf.b1_2;

import app.effects.FrameInfo;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.List;

public class FaceWarpFilter extends FaceDetectFilter {

    /**
     * Frame info queued since the last draw. Only index 0 is ever drawn, and any later entries are
     * discarded by clearPoints.
     */
    private List<FrameInfo> mvpLists = b1_2.g();


    @Override
    public String getVertexShader() {
        return super.getVertexShader();
    }

    @Override
    public String getFragmentShader() {
        return super.getFragmentShader();
    }

    @Override
    public void cancelDraw() {

    }

    @Override
    public void passShaderValues() {

    }

    @Override
    public void initShaderHandles() {
        super.initShaderHandles();
    }

    @Override
    public void resetSticker(Sticker sticker) {

    }

    @Override
    public void drawSub() {

        System.currentTimeMillis();


        // The warp path needs at least one queued frame whose landmarkWeights is non-null.
        // Otherwise the plain quad is drawn.
        if (mvpLists.size() > 0 && mvpLists.get(0).landmarkWeights != null) {
            GLES20.glViewport(0, 0, getWidth(), getHeight());
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
            GLES20.glClearColor(getBackgroundRed(), getBackgroundGreen(), getBackgroundBlue(), getBackgroundAlpha());
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture_in);
            GLES20.glUniform1i(textureHandle, 0);

            GLES20.glUseProgram(programHandle);

            float[] weights = mvpLists.get(0).landmarkWeights[0];
            // Each vertex takes two floats and each triangle takes three vertices, so there are
            // six floats per triangle. For example, 36 floats give 6 triangles, which are drawn as
            // 18 vertices. Integer division drops any leftover floats.
            int tri_count = weights.length / 6;
            float[] offsets = mvpLists.get(0).landmarkOffsets[0];

            // GL reads client-side vertex arrays from native memory, so the offsets are copied
            // into a direct native-order buffer of 4 bytes per float. The position is then rewound
            // to 0 so that GL reads from the start.
            ByteBuffer vertexBuffer = ByteBuffer.allocateDirect(offsets.length * 4);
            vertexBuffer.order(ByteOrder.nativeOrder());
            FloatBuffer posBuffer = vertexBuffer.asFloatBuffer();
            posBuffer.put(offsets);
            ((Buffer) posBuffer).position(0);
            GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 0, posBuffer);
            GLES20.glEnableVertexAttribArray(positionHandle);

            // The weights feed the texture-coordinate attribute with the same
            // two-floats-per-vertex layout as the positions, so vertex i pairs offsets[2i..2i+1]
            // with weights[2i..2i+1].
            ByteBuffer weightBuffer = ByteBuffer.allocateDirect(weights.length * 4);
            weightBuffer.order(ByteOrder.nativeOrder());
            FloatBuffer texCBuffer = weightBuffer.asFloatBuffer();
            texCBuffer.put(weights);
            ((Buffer) texCBuffer).position(0);
            GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT, false, 0, texCBuffer);
            GLES20.glEnableVertexAttribArray(texCoordHandle);

            GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, tri_count * 3);
            disableDrawArray();
        } else {
            // No warp data: draw the input texture as a full-screen quad
            GLES20.glViewport(0, 0, getWidth(), getHeight());
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
            GLES20.glClearColor(getBackgroundRed(), getBackgroundGreen(), getBackgroundBlue(), getBackgroundAlpha());
            GLES20.glUseProgram(programHandle);

            // The clip-space corners are in strip order: bottom-left, bottom-right, top-left,
            // top-right. GL_TRIANGLE_STRIP turns them into two triangles that cover the viewport.
            float vertices[] = {-1, -1, 1, -1, -1, 1, 1, 1};

            ByteBuffer vertexBuffer = ByteBuffer.allocateDirect(vertices.length * 4);
            vertexBuffer.order(ByteOrder.nativeOrder());
            FloatBuffer posBuffer = vertexBuffer.asFloatBuffer();
            posBuffer.put(vertices);
            ((Buffer) posBuffer).position(0);
            GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 0, posBuffer);
            GLES20.glEnableVertexAttribArray(positionHandle);

            // Each corner maps to the matching texture corner with no rotation or flip.
            float[] TEXTURE_NO_ROTATION = new float[]{0, 0, 1, 0, 0, 1, 1, 1};

            ByteBuffer texCBB = ByteBuffer.allocateDirect(TEXTURE_NO_ROTATION.length * 4);
            texCBB.order(ByteOrder.nativeOrder());
            FloatBuffer texBuffer = texCBB.asFloatBuffer();
            texBuffer.put(TEXTURE_NO_ROTATION);
            ((Buffer) texBuffer).position(0);
            GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT, false, 0, texBuffer);
            GLES20.glEnableVertexAttribArray(texCoordHandle);

            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture_in);
            GLES20.glUniform1i(textureHandle, 0);

            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
            disableDrawArray();
        }
        // The queue is emptied on both paths, so each piece of frame info is used for at most one
        // draw.
        clearPoints();
    }

    @Override
    public void setDetectParam(FaceDetectParam param) {
    }

    @Override
    public void setMMCVInfo(FrameInfo frameInfo) {
        // Null is ignored. Non-null frames are appended even when they repeat an earlier one.
        if (frameInfo != null) {
            mvpLists.add(frameInfo);
        }
    }

    @Override
    public void clearPoints() {
        mvpLists.clear();
    }
}
