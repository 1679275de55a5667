/*
 * Runnable that puts a multi-color diagonal gradient on a ColorTextView from (0,0) to (width,
 * width × tan(angle in degrees)) with stop positions. Example: width 200 and angle 45 end at (200,
 * 200); angle 0 gives a horizontal gradient.
 */
package texteffect;

import android.graphics.LinearGradient;

import com.mm.recorduisdk.widget.sticker.text.ColorTextView;

public final class TextViewAngleArrayShaderTask implements Runnable {
    public final ColorTextView view;
    public final int[] colors;
    public final float[] positions;
    public final float angle;

    public TextViewAngleArrayShaderTask(ColorTextView view, int[] colors, float[] positions, float angle) {
        this.view = view;
        this.colors = colors;
        this.positions = positions;
        this.angle = angle;
    }

    @Override
    public final void run() {
        float yScale = (float) (view.viewSize.width * Math.tan(Math.toRadians(angle)));
        view.setShader(new LinearGradient(0.0F, 0.0F, (float) view.viewSize.width, yScale, colors, positions, view.viewSize.tileMode));
    }

}
