/*
 * Blends a source stage with a mask stage in a mask-mix stage that feeds this effect. Whenever
 * filter options are set, the mask is pointed at mask.png in the options directory.
 */
package app.effect;

import java.io.File;

import options.FilterOptions;

/**
 * This class creates an effect that uses a mask to
 * blend the input with itself using a mask.
 * 
 */
public final class MaskedEffectB extends TimedShaderFilter
{
    public MaskFilter maskFilter = null;

    public MaskedEffectB()
    {
        MaskFilter maskFilter = new MaskFilter();
        this.maskFilter = maskFilter;

        MaskMixFilter mBlendFilter = new MaskMixFilter();
        SourceFilter mSource = new SourceFilter();

        mSource.addTarget(mBlendFilter);
        maskFilter.addTarget(mBlendFilter);
        mBlendFilter.addTarget(this);
        // Slots are given explicitly: source at 0, mask at 1.
        mBlendFilter.registerFilterLocation(mSource,0);
        mBlendFilter.registerFilterLocation(maskFilter,1);

        registerEffectInnerFilter(mSource);
        registerEffectInnerFilter(maskFilter);
        registerEffectInnerFilter(mBlendFilter);

        registerInitialFilter(mSource);
        registerInitialFilter(maskFilter);
        registerTerminalFilter(mBlendFilter);
    }

    @Override
    public final void setFilterOptions(FilterOptions filterOptions)
    {
        super.setFilterOptions(filterOptions);
        String path = filterOptions.directory + File.separator + "mask.png";
        MaskFilter maskFilter = this.maskFilter;
        // The path and its change flag are set together under the mask filter's lock.
        // filterOptions must be non-null, because its directory is read after super.
        synchronized (maskFilter.getLockObject())
        {
            maskFilter.maskPath = path;
            maskFilter.maskPathChanged = true;
        }
    }
}
