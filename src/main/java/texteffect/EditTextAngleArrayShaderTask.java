/*
 * Runnable that puts a diagonal gradient on a ColorEditText from (0,0) to (width, width ×
 * tan(angle in degrees)), using several colors with stop positions. Example: width 200 and angle
 * 45 end at (200, 200); angle 0 gives a horizontal gradient.
 */
package texteffect;

import android.graphics.LinearGradient;

import com.mm.recorduisdk.widget.sticker.text.ColorEditText;

public final class EditTextAngleArrayShaderTask implements Runnable {
    public final ColorEditText text;
    public final int[] colors;
    public final float[] positions;
    public final float angle;

    public EditTextAngleArrayShaderTask(ColorEditText text, int[] colors, float[] positions, float angle) {
        this.text = text;
        this.colors = colors;
        this.positions = positions;
        this.angle = angle;
    }

    @Override
    public final void run() {
        float yScale = (float) (text.viewSize.width * Math.tan(Math.toRadians(angle)));
        text.setShader(new LinearGradient(0.0F, 0.0F, (float) text.viewSize.width, yScale, colors, positions, text.viewSize.tileMode));
    }

}
