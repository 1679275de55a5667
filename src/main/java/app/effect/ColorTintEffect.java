/*
 * Builds a three-stage chain in the constructor: color map, then opacity, then contrast. The last
 * stage feeds this effect, and each stage is registered with the base so the chain runs as one
 * effect.
 */
package app.effect;

import android.graphics.Color;

/**
 * This filter tints an input frame with two colors,
 * lowers its opacity and adjusts the contrast mostly in the red and green channels.
 * 
 */
public final class ColorTintEffect extends TimedShaderFilter
{
    public ColorTintEffect()
    {
        ColorMapFilter colorMapFilter = new ColorMapFilter();
        // Each ARGB constant is split into red, green and blue and divided by 255, giving three
        // components in the 0–1 range as a float array.
        colorMapFilter.lowColor = new float[] { (float) Color.red(0xffe7305e)/255f,
                (float) Color.green(0xffe7305e)/255f, (float) Color.blue(0xffe7305e)/255f };
        colorMapFilter.highColor = new float[] { (float) Color.red(0xff2e3060)/255f,
                (float) Color.green(0xff2e3060)/255f, (float) Color.blue(0xff2e3060)/255f };

        OpacityFilter opacityFilter = new OpacityFilter();
        opacityFilter.opacity = 0.8f;

        ContrastFilter contrastFilter = new ContrastFilter();
        // Red and green get 1.3 while blue keeps 1.0, so the contrast change falls on red and
        // green.
        contrastFilter.redContrast = 1.3f;
        contrastFilter.greenContrast = 1.3f;
        contrastFilter.blueContrast = 1.0f;

        colorMapFilter.addTarget(opacityFilter);
        opacityFilter.addTarget(contrastFilter);
        contrastFilter.addTarget(this);

        registerEffectInnerFilter(colorMapFilter);
        registerEffectInnerFilter(opacityFilter);
        registerEffectInnerFilter(contrastFilter);

        registerFilter(colorMapFilter);
        registerFilter(opacityFilter);
        registerFilter(contrastFilter);

        // Input enters at the color map and leaves from the contrast stage.
        registerInitialFilter(colorMapFilter);
        registerTerminalFilter(contrastFilter);
    }
}
