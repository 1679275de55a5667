/*
 * Feeds frames from a SurfaceTexture into the pipeline through an OesFilter. Before each render
 * request, it copies the texture's transform matrix and the flip state into that filter.
 */
package app.imaging;

import android.graphics.SurfaceTexture;

import app.geometry.Size2;

import imagefilter.OesFilter;

public final class SurfaceTextureInput extends FilterPipeline {
    public OesFilter textureInput;
    public float[] transformMatrix;
    public int rotation;
    public int flipState;
    public SurfaceTexture surfaceTexture;
    public Size2 renderSize;

    public SurfaceTextureInput() {
    }

    @Override
    public final void createInput() {
        if (this.textureInput == null) {
            this.textureInput = new OesFilter();
        }
        // Rotation is applied as its complement, so 90 becomes 270; zero leaves the filter's
        // rotation untouched.
        if (this.rotation != 0) {
            this.textureInput.setRotationDegrees(360 - this.rotation);
        }
        if (!(this.textureInput == null || this.renderSize == null)) {
            this.textureInput.setRenderSize(this.renderSize.width, this.renderSize.height);
        }
        this.input = this.textureInput;
    }

    @Override
    public final void setRenderSize(Size2 size2) {
        this.renderSize = size2;
        if (this.textureInput != null) {
            this.textureInput.setRenderSize(size2.width, size2.height);
        }
    }

    @Override
    public final void refresh() {
        // surfaceTexture must be set once textureInput exists; otherwise getTransformMatrix is
        // called on null.
        if (this.textureInput != null) {
            this.textureInput.flipState = this.flipState;
            if (this.transformMatrix == null) {
                // Allocated once and reused; getTransformMatrix fills it with a 16-element 4x4
                // matrix.
                this.transformMatrix = new float[16];
            }
            this.surfaceTexture.getTransformMatrix(this.transformMatrix);
            float[] fArr = this.transformMatrix;
            // The clone gives the filter its own array, so the next refresh overwriting
            // transformMatrix does not alter the filter's copy.
            this.textureInput.transformMatrix = fArr.clone();
        }
        super.refresh();
    }

    @Override
    public final void destroy() {
        super.destroy();
        if (this.textureInput != null) {
            this.textureInput.destroy();
            this.textureInput = null;
        }
        this.transformMatrix = null;
    }
}
