/*
 * Builds a FilterRunner from a fixed list of GPU filters and keeps the preset list, so applyLookup
 * can point the LightningEngineFilter at the chosen preset's lookup texture. The first constructor
 * adds a NormalFilter followed by a newly made LightningEngineFilter. The second puts an optional
 * StickerAdjustFilter, wrapped in a FilterGroup, and a NormalFilter ahead of a lightning filter
 * supplied by the caller.
 */
package app.filter2;

import androidx.annotation.Nullable;

import base.AppContext;

import com.dorviria.mcamera.filtermanager.MMPresetFilter;
import com.dorviria.mcamera.filtermanager.MMProcessUnit;
import com.dorviria.mcamera.mask.LightningEngineFilter;
import com.dorviria.mcamera.mask.NormalFilter;
import com.dorviria.mcamera.mask.StickerAdjustFilter;

import gpufilter.FilterGroup;
import gpufilter.FilterRunner;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@SuppressWarnings("all")
public final class FilterPipeline {

    public final FilterRunner chain;
    public final List<MMPresetFilter> filters;
    public final LightningEngineFilter lightningFilter;

    public FilterPipeline(CopyOnWriteArrayList<MMPresetFilter> filters) {
        this.filters = filters;

        final CopyOnWriteArrayList chain = new CopyOnWriteArrayList<>();
        chain.add(new NormalFilter());

        {
            this.lightningFilter = new LightningEngineFilter(AppContext.getContext(), true);
            chain.add(lightningFilter);
        }

        this.chain = new FilterRunner(chain);
    }

    public FilterPipeline(@Nullable StickerAdjustFilter arFilter, LightningEngineFilter lightningFilter, CopyOnWriteArrayList<MMPresetFilter> filters) {
        this.lightningFilter = lightningFilter;
        this.filters = filters;
        final CopyOnWriteArrayList chain = new CopyOnWriteArrayList<>();

        // Without an AR filter, the chain holds just the lightning filter, or nothing if that is
        // null too, and the skin versions are left as they are.
        if (arFilter != null) {

            // These setters change the caller's filter object, which this pipeline shares.
            lightningFilter.setSkinWhiteVersion(2);
            lightningFilter.setSkinSmoothVersion(2);

            {
                final CopyOnWriteArrayList groupFilters = new CopyOnWriteArrayList<>();
                {
                    final StickerAdjustFilter filter = arFilter;
                    groupFilters.add(filter);
                }

                final FilterGroup.FilterGroupCallback callback = new NoOpCallback();

                final FilterGroup group = new FilterGroup(groupFilters);
                group.callback = callback;
                chain.add(group);
                chain.add(new NormalFilter());
            }
        }

        // A null lightning filter is allowed here; applyLookup then returns early.
        if (lightningFilter != null) {
            chain.add(lightningFilter);
        }

        this.chain = new FilterRunner(chain);
    }

    /**
     * Works out a lookup texture path for the preset at selectedPosition, then either sets that
     * path or clears the lookup. An out-of-range position clears it.
     */
    public final void applyLookup(float intensity, int selectedPosition) {

        // The lookup is only updated when the intensity is exactly 0 or 1
        if (intensity != 0.0f && intensity != 1.0f) return;

        final LightningEngineFilter lightningFilter = this.lightningFilter;

        if (lightningFilter == null) return;

        final List<MMPresetFilter> collection = filters;

        String path = null;

        if (selectedPosition < collection.size() && selectedPosition >= 0) {
            final MMPresetFilter filter = collection.get(selectedPosition);

            // A filter with neither lookupUrl nor manifestUrl counts as available. With either URL
            // set, at least one of the named files must exist; for example, a missing lookup file
            // with an existing manifest still passes.
            boolean lookupAvailable = true;

            if (filter != null &&
                (
                    filter.lookupUrl != null || filter.manifestUrl != null
                )
            ) {
                final File file = filter.lookupUrl != null ? new File(filter.lookupUrl) : null;
                final File e = filter.manifestUrl != null ? new File(filter.manifestUrl) : null;

                lookupAvailable = (file != null && file.exists()) || (e != null && e.exists());
            }

            if (lookupAvailable) {
                final List<MMProcessUnit> unitList = filter.getProcessUnits();

                // The first non-decoration unit provides the lookup texture
                for (MMProcessUnit unit : unitList) {
                    if (!unit.isDecoration()) {
                        // Textures under light_room_filters are not used as lookup
                        if (unit.getTexturePath1() != null && unit.getTexturePath1().startsWith("light_room_filters")) {
                            path = null;
                        } else {
                            path = unit.getTexturePath1();
                        }
                        // The loop stops at the first non-decoration unit even when its path was
                        // rejected, so later units are never consulted.
                        break;
                    }
                }
            }
        }


        // path is null for an out-of-range position, missing files, no non-decoration unit, or a
        // light_room_filters texture.
        if (path != null) {
            lightningFilter.setLookupPath(path);
        } else {
            lightningFilter.clearLookup0();
        }
    }
}
