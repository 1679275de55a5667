/*
 * Feeds the output of a channel-select stage and a mask stage into a masked blend that passes to
 * this effect. Both stages are entry points, and setting filter options redirects the mask to
 * mask.png in the options directory.
 */
package app.effect;

import java.io.File;

import options.FilterOptions;

/**
 * This class creates an effect that uses a mask to
 * blend the output of a {@link ChannelSelectFilter} on the input.
 * 
 */
public final class MaskedEffectC extends TimedShaderFilter
{
    public MaskFilter maskFilter = null;

    public MaskedEffectC()
    {
        MaskFilter maskFilter = new MaskFilter();
        this.maskFilter = maskFilter;
        MaskedBlendFilter blendFilter = new MaskedBlendFilter();
        // Selects channel index 0 here, whereas MaskedEffectA selects index 1.
        ChannelSelectFilter channelSelectFilter = new ChannelSelectFilter(0);

        channelSelectFilter.addTarget(blendFilter);
        maskFilter.addTarget(blendFilter);
        blendFilter.addTarget(this);

        // Blend inputs are registered channel-select first, then mask.
        blendFilter.registerFilterLocation(channelSelectFilter);
        blendFilter.registerFilterLocation(maskFilter);

        registerEffectInnerFilter(maskFilter);
        registerEffectInnerFilter(blendFilter);
        registerEffectInnerFilter(channelSelectFilter);

        registerFilter(maskFilter);
        registerFilter(blendFilter);
        registerFilter(channelSelectFilter);

        registerInitialFilter(maskFilter);
        registerInitialFilter(channelSelectFilter);
        registerTerminalFilter(blendFilter);
    }

    @Override
    public final void setFilterOptions(FilterOptions filterOptions)
    {
        super.setFilterOptions(filterOptions);
        String path = filterOptions.directory + File.separator + "mask.png";
        MaskFilter maskFilter = this.maskFilter;
        // Path and flag change under one lock, so they never appear out of step to code that takes
        // the same lock.
        synchronized (maskFilter.getLockObject())
        {
            maskFilter.maskPath = path;
            maskFilter.maskPathChanged = true;
        }
    }
}
