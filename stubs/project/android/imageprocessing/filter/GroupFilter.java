// Stand-in for the filter group of the image-processing library project.android.imageprocessing
// (a GL renderer that neither the project nor a registry holds): it records the group's inner
// filters and where input enters and output leaves; it does not draw.
package project.android.imageprocessing.filter;

import java.util.ArrayList;
import java.util.List;

public class GroupFilter extends BasicFilter {
    public final List<b> filters = new ArrayList<>();
    public final List<b> initialFilters = new ArrayList<>();
    public final List<b> terminalFilters = new ArrayList<>();

    public void registerFilter(b filter) {
        if (!filters.contains(filter)) {
            filters.add(filter);
        }
    }

    public void registerInitialFilter(b filter) {
        initialFilters.add(filter);
    }

    public void registerTerminalFilter(b filter) {
        terminalFilters.add(filter);
    }

    public void removeInitialFilter(b filter) {
        initialFilters.remove(filter);
    }

    public void removeTerminalFilter(b filter) {
        terminalFilters.remove(filter);
    }

    @Override
    public void destroy() {
        super.destroy();
        for (b filter : filters) {
            filter.destroy();
        }
    }

    @Override
    public void setRenderSize(int width, int height) {
        super.setRenderSize(width, height);
        for (b filter : filters) {
            filter.setRenderSize(width, height);
        }
    }
}
