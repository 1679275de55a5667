/*
 * Combines a mask stage and a second source stage in a two-input blend, picks one channel of the
 * result, and passes it to this effect. setFilterOptions points the mask at mask.png in the
 * options directory.
 */
package app.effect;

import java.io.File;

import options.FilterOptions;

public final class MaskedEffectA extends TimedShaderFilter
{
    public MaskFilter maskFilter = null;

    public MaskedEffectA()
    {
        MaskFilter maskFilter = new MaskFilter();
        this.maskFilter = maskFilter;

        DualInputBlendFilter mBlendFilter = new DualInputBlendFilter();
        ChannelSelectFilter mSelectFilter = new ChannelSelectFilter(1);
        SourceFilter mSource = new SourceFilter();

        maskFilter.addTarget(mBlendFilter);
        mBlendFilter.addTarget(mSelectFilter);
        mSource.addTarget(mBlendFilter);
        mSelectFilter.addTarget(this);
        // The blend's inputs are registered mask first, then source.
        mBlendFilter.registerFilterLocation(maskFilter);
        mBlendFilter.registerFilterLocation(mSource);

        registerFilter(maskFilter);
        registerFilter(mBlendFilter);
        registerFilter(mSelectFilter);
        registerFilter(mSource);

        registerEffectInnerFilter(maskFilter);
        registerEffectInnerFilter(mBlendFilter);
        registerEffectInnerFilter(mSelectFilter);
        registerEffectInnerFilter(mSource);

        registerInitialFilter(maskFilter);
        registerInitialFilter(mSource);
        registerTerminalFilter(mSelectFilter);
    }

    @Override
    public final void setFilterOptions(FilterOptions filterOptions)
    {
        super.setFilterOptions(filterOptions);
        String path = filterOptions.directory + File.separator + "mask.png";
        MaskFilter maskFilter = this.maskFilter;
        // Path and change flag are written under the mask filter's lock, so a reader holding the
        // same lock sees both together. A null directory yields the path "null" plus separator
        // plus "mask.png" through string concatenation.
        synchronized (maskFilter.getLockObject())
        {
            maskFilter.maskPath = path;
            maskFilter.maskPathChanged = true;
        }
    }
}
