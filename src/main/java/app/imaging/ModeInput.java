/*
 * Builds the pipeline input from sourceType, then applies rotation, flip and render size to it;
 * destroy() also releases an optional secondaryInput.
 */
package app.imaging;

import app.geometry.Size2;

import project.android.imageprocessing.filter.b;
import project.android.imageprocessing.input.a_2;
import project.android.imageprocessing.input.e_2;
import project.android.imageprocessing.input.f_2;
import project.android.imageprocessing.input.h_2;

public final class ModeInput extends FilterPipeline {
    public a_2 sourceInput;
    public boolean flipped;
    public int rotation;
    public Size2 renderSize;
    public b secondaryInput;
    /**
     * 0 selects f_2, 1 selects h_2 and 2 selects ExternalTextureInput; any other value leaves
     * sourceInput null, so start() renders nothing.
     */
    public int sourceType;

    public ModeInput() {
        this.secondaryInput = null;
        this.sourceType = 0;
    }

    @Override
    public final void createInput() {
        if (this.sourceInput == null) {
            if (this.sourceType == 0) {
                this.sourceInput = new f_2();
            } else if (this.sourceType == 1) {
                this.sourceInput = new h_2();
            } else if (this.sourceType == 2) {
                this.sourceInput = new ExternalTextureInput();
            }
        }
        // Runs on every createInput, so a rotation or flip changed after an earlier start() is
        // reapplied to an existing source.
        applyRotation();
        this.input = this.sourceInput;
    }

    @Override
    public final void setRenderSize(Size2 size2) {
        this.renderSize = size2;
        if (this.sourceInput != null) {
            this.sourceInput.setRenderSize(size2.width, size2.height);
        }
    }

    @Override
    public final void destroy() {
        super.destroy();
        if (this.secondaryInput != null) {
            this.secondaryInput.destroy();
            this.secondaryInput = null;
        }
    }

    public final void applyRotation() {
        // Inputs that are not e_2 get no rotation, no flip and no stored render size here.
        if (this.sourceInput != null && (this.sourceInput instanceof e_2)) {
            // A flipped source turns the opposite way: rotation 90 becomes 360 - 90 = 270 with
            // flip mode 2, while an unflipped source keeps 90 with flip mode 0.
            if (this.flipped) {
                ((e_2) this.sourceInput).changeCurRotation(360 - this.rotation);
                ((e_2) this.sourceInput).flipPosition(2);
            } else {
                ((e_2) this.sourceInput).changeCurRotation(this.rotation);
                ((e_2) this.sourceInput).flipPosition(0);
            }
            if (this.renderSize != null) {
                this.sourceInput.setRenderSize(this.renderSize.width, this.renderSize.height);
            }
        }
    }
}
