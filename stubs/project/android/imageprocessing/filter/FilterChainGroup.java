// Stand-in for the filter chain group of the image-processing library project.android.imageprocessing
// (a GL renderer that neither the project nor a registry holds), given under the short name m_2 and
// named here by its use: the filters (chainedFilters) are chained one into the next in the order
// given; addFilter appends one at the end. It does not draw.
package project.android.imageprocessing.filter;

import java.util.ArrayList;
import java.util.List;

public class FilterChainGroup extends GroupFilter {
    public final ArrayList<b> chainedFilters = new ArrayList<>();

    public FilterChainGroup(List<? extends b> chain) {
        for (b filter : chain) {
            addFilter(filter);
        }
    }

    public void addFilter(b filter) {
        if (chainedFilters.isEmpty()) {
            registerInitialFilter(filter);
        } else {
            b last = chainedFilters.get(chainedFilters.size() - 1);
            last.addTarget(filter);
            removeTerminalFilter(last);
        }
        chainedFilters.add(filter);
        registerFilter(filter);
        registerTerminalFilter(filter);
    }
}
