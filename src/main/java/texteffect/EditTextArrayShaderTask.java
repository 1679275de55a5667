/*
 * Runnable that sets on a ColorEditText the multi-color gradient its GradientShaderFactory builds
 * from the stored colors, positions and direction flag. The gradient spans the factory's current
 * width and height.
 */
package texteffect;

import com.mm.recorduisdk.widget.sticker.text.ColorEditText;

public final class EditTextArrayShaderTask implements Runnable {
    public final ColorEditText text;
    public final int[] colors;
    public final float[] positions;
    public final boolean horizontal;

    public EditTextArrayShaderTask(ColorEditText text, int[] colors, float[] positions, boolean horizontal) {
        this.text = text;
        this.colors = colors;
        this.positions = positions;
        this.horizontal = horizontal;
    }

    @Override
    public final void run() {
        text.setShader(text.viewSize.createGradientWithPositions(positions, colors, horizontal));
    }

}
