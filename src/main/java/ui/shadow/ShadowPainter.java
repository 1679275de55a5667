/*
 * Holds preallocated paints and a path for drawing shadows, and derives translucent shadow colors
 * from one base color.
 */
package ui.shadow;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.core.graphics.ColorUtils;

public final class ShadowPainter {

	// Shadow gradient colors.
	public static final int shadowColors[] = new int[3];
	public static final float shadowPositions[] = new float[] {0.0f, 0.5f, 1.0f};

	// Pre-allocated objects.
	public final Path shadowPath = new Path();

	// Pre-allocated paints.
	public final Paint clearPaint;
	public final Paint fillPaint;
	public final Paint effectPaint;
	public final Paint effectPaintCopy;

	// Four-stop gradient colors and positions.
	public static final int gradientColors[] = new int[4];
	public static final float gradientPositions[] = new float[] {0.0f, 0.0f, 0.5f, 1.0f};

	// Colors derived from the base color.
	public int ambientColor;
	public int spotColor;
	public int spotAlpha;

	public ShadowPainter() {
		clearPaint = new Paint();
		fillPaint = new Paint();
		effectPaint = new Paint(Paint.DITHER_FLAG);
		effectPaint.setStyle(Paint.Style.FILL);
		// The copy takes the dither flag and fill style set just above.
		effectPaintCopy = new Paint(effectPaint);

		// setBaseColor writes fillPaint, so it must run after fillPaint is created; with black it
		// gives ambient 0x44000000, spot 0x14000000 and a fully transparent spot alpha.
		setBaseColor(Color.BLACK);
		clearPaint.setColor(android.graphics.Color.TRANSPARENT);
	}

	
	public void setBaseColor(int color) {
		// Alpha is replaced and color channels are kept: 0x44 is 68 of 255, about 27 percent
		// opacity; 0x14 is 20, about 8 percent.
		ambientColor = ColorUtils.setAlphaComponent(color, 0x44);
		spotColor = ColorUtils.setAlphaComponent(color, 0x14);
		spotAlpha = ColorUtils.setAlphaComponent(color, 0);
		fillPaint.setColor(ambientColor);
	}

	
}
