/*
 * Supplies a lazily created c_2 as the pipeline input and keeps the requested render size, so the
 * size can be applied whenever that input exists.
 */
package app.imaging;

import app.geometry.Size2;

import project.android.imageprocessing.input.c_2;

public final class CameraInput extends FilterPipeline {
    public c_2 sourceInput;
    public Size2 renderSize;

    public CameraInput() {
    }

    @Override
    public final void createInput() {
        if (this.sourceInput == null) {
            this.sourceInput = new c_2();
        }
        if (!(this.sourceInput == null || this.renderSize == null)) {
            this.sourceInput.setRenderSize(this.renderSize.width, this.renderSize.height);
        }
        this.input = this.sourceInput;
    }

    @Override
    public final void setRenderSize(Size2 size2) {
        // Stored first so that a size given before start() is still applied when createInput
        // builds the source.
        this.renderSize = size2;
        if (this.sourceInput != null) {
            this.sourceInput.setRenderSize(size2.width, size2.height);
        }
    }
}
