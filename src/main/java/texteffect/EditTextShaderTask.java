/*
 * Runnable that sets on a ColorEditText the two-color gradient its GradientShaderFactory builds
 * for the stored direction flag. The shader uses the width and height held when run executes.
 */
package texteffect;

import com.mm.recorduisdk.widget.sticker.text.ColorEditText;

public final class EditTextShaderTask implements Runnable {
    public final ColorEditText text;
    public final int startColor;
    public final int endColor;
    public final boolean horizontal;

    public EditTextShaderTask(ColorEditText text, int startColor, int endColor, boolean horizontal) {
        this.text = text;
        this.startColor = startColor;
        this.endColor = endColor;
        this.horizontal = horizontal;
    }

    @Override
    public final void run() {
        text.setShader(this.text.viewSize.createLinearGradient(this.startColor, this.endColor, this.horizontal));
    }

}
