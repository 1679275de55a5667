/*
 * Runnable that puts a two-color diagonal gradient on a ColorEditText, ending at x = width and y =
 * width × tan(angle in degrees), with the view's tile mode. Example: width 100 and angle 45 end at
 * (100, 100).
 */
package texteffect;

import android.graphics.LinearGradient;

import com.mm.recorduisdk.widget.sticker.text.ColorEditText;

public final class EditTextAngleShaderTask implements Runnable {
    public final ColorEditText text;
    public final int startColor;
    public final int endColor;
    public final float angle;

    public EditTextAngleShaderTask(ColorEditText text, int startColor, int endColor, float angle) {
        this.text = text;
        this.startColor = startColor;
        this.endColor = endColor;
        this.angle = angle;
    }

    @Override
    public final void run() {
        float yScale = (float) (text.viewSize.width * Math.tan(Math.toRadians(angle)));
        text.setShader(new LinearGradient(0.0F, 0.0F, (float) text.viewSize.width, yScale, startColor, endColor, text.viewSize.tileMode));
    }

}
