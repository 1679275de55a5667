/*
 * Chains glow, opacity and vignette stages into one effect. Frames enter at the glow stage, and
 * the vignette stage forwards its result to this object.
 */
package app.effect;

/**
 * This is a vintage effect using 3 basic filters: {@link GlowFilter}, {@link OpacityFilter},
 * and {@link VignetteFilter}.
 *
 */
public final class VintageEffect extends TimedShaderFilter
{

    public VintageEffect()
    {
        GlowFilter glowFilter = new GlowFilter();
        glowFilter.radius = 2;
        glowFilter.threshold = 0.04f;
        glowFilter.intensity = 0.1f;

        OpacityFilter opacityFilter = new OpacityFilter();
        opacityFilter.opacity = 0.05f;

        VignetteFilter vignetteFilter = new VignetteFilter();
        vignetteFilter.range = 0.4f;
        vignetteFilter.centerOffset = 0.00f;

        glowFilter.addTarget(opacityFilter);
        opacityFilter.addTarget(vignetteFilter);

        registerFilter(glowFilter);
        registerFilter(opacityFilter);
        registerFilter(vignetteFilter);

        registerEffectInnerFilter(glowFilter);
        registerEffectInnerFilter(opacityFilter);
        registerEffectInnerFilter(vignetteFilter);

        // The vignette is linked to this effect only after the stages are registered, whereas the
        // other effects link before registering.
        vignetteFilter.addTarget(this);

        registerInitialFilter(glowFilter);
        registerTerminalFilter(vignetteFilter);
    }
}
