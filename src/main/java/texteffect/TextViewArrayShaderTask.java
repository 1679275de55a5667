/*
 * Runnable that sets on a ColorTextView the multi-color gradient its GradientShaderFactory builds
 * from the stored colors, positions and direction flag. The gradient spans the factory's current
 * width and height.
 */
package texteffect;

import com.mm.recorduisdk.widget.sticker.text.ColorTextView;

public final class TextViewArrayShaderTask implements Runnable {
    public final ColorTextView view;
    public final int[] colors;
    public final float[] positions;
    public final boolean horizontal;

    public TextViewArrayShaderTask(ColorTextView view, int[] colors, float[] positions, boolean horizontal) {
        this.view = view;
        this.colors = colors;
        this.positions = positions;
        this.horizontal = horizontal;
    }

    @Override
    public final void run() {
        view.setShader(view.viewSize.createGradientWithPositions(positions, colors, horizontal));
    }

}
