// Stand-in for the filter group of the image-processing library project.android.imageprocessing
// (a GL renderer that neither the project nor a registry holds): it records the group's inner
// filters and where input enters and output leaves; it does not draw.
package project.android.imageprocessing.filter;

import java.util.ArrayList;
import java.util.List;

public class GroupFilter extends BasicFilter {
    public final List<BasicFilter> filters = new ArrayList<>();
    public final List<BasicFilter> initialFilters = new ArrayList<>();
    public final List<BasicFilter> terminalFilters = new ArrayList<>();

    public void registerFilter(BasicFilter filter) {
        if (!filters.contains(filter)) {
            filters.add(filter);
        }
    }

    public void registerInitialFilter(BasicFilter filter) {
        initialFilters.add(filter);
    }

    public void registerTerminalFilter(BasicFilter filter) {
        terminalFilters.add(filter);
    }

    @Override
    public void setRenderSize(int width, int height) {
        super.setRenderSize(width, height);
        for (BasicFilter filter : filters) {
            filter.setRenderSize(width, height);
        }
    }
}
