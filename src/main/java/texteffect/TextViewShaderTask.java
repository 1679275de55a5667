/*
 * Runnable that sets on a ColorTextView the two-color gradient its GradientShaderFactory builds
 * for the stored direction flag. The shader uses the width and height held when run executes.
 */
package texteffect;

import com.mm.recorduisdk.widget.sticker.text.ColorTextView;

public final class TextViewShaderTask implements Runnable {
    public final ColorTextView view;
    public final int startColor;
    public final int endColor;
    public final boolean horizontal;

    public TextViewShaderTask(ColorTextView view, int startColor, int endColor, boolean horizontal) {
        this.view = view;
        this.startColor = startColor;
        this.endColor = endColor;
        this.horizontal = horizontal;
    }

    @Override
    public final void run() {
        view.setShader(this.view.viewSize.createLinearGradient(this.startColor, this.endColor, this.horizontal));
    }

}
