/*
 * Chains a noise block stage into a chromatic aberration stage that feeds this effect. The block
 * offset is driven from the time stamp, on the same 0.7 s cycle and 0.2 s window the aberration
 * shader uses.
 */
package app.effect;

public final class GlitchEffect extends TimedShaderFilter
{
    public final NoiseBlockFilter glitchFilter;

    public GlitchEffect()
    {
        ChromaticAberrationFilter rgbColorFilter = new ChromaticAberrationFilter();
        glitchFilter = new NoiseBlockFilter();

        glitchFilter.addTarget(rgbColorFilter);
        rgbColorFilter.addTarget(this);

        registerFilter(rgbColorFilter);
        registerFilter(glitchFilter);

        registerEffectInnerFilter(rgbColorFilter);
        registerEffectInnerFilter(glitchFilter);

        registerInitialFilter(glitchFilter);
        registerTerminalFilter(rgbColorFilter);
    }

    @Override
    public final void setTimeStamp(long timeMs)
    {
        // super sets timeSeconds, which the cycle below reads. For example, 1500 ms gives 1.5 %
        // 0.7 = 0.1, so offsetAmount is 5. 500 ms falls outside the window and gives 0.
        super.setTimeStamp(timeMs);
        final float step = 0.7f;
        final float amount = 0.2f;
        float t = timeSeconds % step;
        if (t < amount)
        {
            glitchFilter.offsetAmount = t * 50f;
        }
        else
        {
            glitchFilter.offsetAmount = 0f;
        }
    }
}
