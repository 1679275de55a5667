/*
 * Runnable that puts a two-color diagonal gradient on a ColorTextView, ending at x = width and y =
 * width × tan(angle in degrees), with the view's tile mode. Example: width 100 and angle 45 end at
 * (100, 100).
 */
package texteffect;

import android.graphics.LinearGradient;

import com.mm.recorduisdk.widget.sticker.text.ColorTextView;

public final class TextViewAngleShaderTask implements Runnable {
    public final ColorTextView view;
    public final int startColor;
    public final int endColor;
    public final float angle;

    public TextViewAngleShaderTask(ColorTextView view, int startColor, int endColor, float angle) {
        this.view = view;
        this.startColor = startColor;
        this.endColor = endColor;
        this.angle = angle;
    }

    @Override
    public final void run() {
        float yScale = (float) (view.viewSize.width * Math.tan(Math.toRadians(angle)));
        view.setShader(new LinearGradient(0.0F, 0.0F, (float) view.viewSize.width, yScale, startColor, endColor, view.viewSize.tileMode));
    }

}
