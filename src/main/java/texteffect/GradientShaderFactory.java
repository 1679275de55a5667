/*
 * Holds a view's width and height and builds clamped linear gradients across them. With horizontal
 * true, the gradient runs top to bottom along x = width/2; with false, it runs left to right along
 * y = height/2. Example: at 300 by 100, true gives (150,0) to (150,100).
 */
package texteffect;

import android.graphics.LinearGradient;
import android.graphics.Shader;

public final class GradientShaderFactory {
    public int width;
    public int height;
    public final Shader.TileMode tileMode = Shader.TileMode.CLAMP;

    public final LinearGradient createLinearGradient(int startColor, int endColor, boolean horizontal) {
        return horizontal ?
                new LinearGradient((float) (this.width >> 1), 0.0F, (float) (this.width >> 1), (float) this.height, startColor, endColor, this.tileMode) :
                new LinearGradient(0.0F, (float) (this.height >> 1), (float) this.width, (float) (this.height >> 1), startColor, endColor, this.tileMode);
    }

    public final LinearGradient createGradientWithPositions(float[] positions, int[] colors, boolean horizontal) {
        return horizontal ?
                new LinearGradient((float) (this.width >> 1), 0.0F, (float) (this.width >> 1), (float) this.height, colors, positions, this.tileMode) :
                new LinearGradient(0.0F, (float) (this.height >> 1), (float) this.width, (float) (this.height >> 1), colors, positions, this.tileMode);
    }

}
