package app.effect;

import java.io.File;

import options.FilterOptions;

/**
 * This filter can be used to apply a lookup filter
 * that maps colors to RGB values stored in a lookup png file.
 */
public final class LookupEffect extends TimedShaderFilter
{
    /**
     * Kept so setFilterOptions can hand the lookup image path to it.
     */
    public LookupSourceFilter lookupSourceFilter = null;

    public LookupEffect()
    {
        LookupSourceFilter lookupFilter = new LookupSourceFilter();
        this.lookupSourceFilter = lookupFilter;
        LookupOutputFilter outputLookup = new LookupOutputFilter();

        lookupFilter.addTarget(outputLookup);
        outputLookup.addTarget(this);

        registerFilter(lookupFilter);
        registerFilter(outputLookup);

        registerEffectInnerFilter(lookupFilter);
        registerEffectInnerFilter(outputLookup);

        registerInitialFilter(lookupFilter);
        registerTerminalFilter(outputLookup);
    }

    @Override
    public final void setFilterOptions(FilterOptions filterOptions)
    {
        super.setFilterOptions(filterOptions);
        // The lookup image is read from mask.png in the options directory; unlike the mask
        // effects, no lock is taken here.
        String path = filterOptions.directory + File.separator + "mask.png";
        lookupSourceFilter.setLookUpPath(path);
    }
}
