// Stand-in for the filter group of the camera SDK's GPU filter library (gpufilter, which neither the
// project nor a registry holds): the given filters are chained one into the next, the first takes
// the group's input and the last gives its output; it does not draw.
package gpufilter;

import java.util.List;

import project.android.imageprocessing.filter.GroupFilter;
import project.android.imageprocessing.filter.b;

public class FilterGroup extends GroupFilter {
    public FilterGroupCallback callback;

    public FilterGroup(List<? extends b> chain) {
        b previous = null;
        for (b filter : chain) {
            registerFilter(filter);
            if (previous == null) {
                registerInitialFilter(filter);
            } else {
                previous.addTarget(filter);
            }
            previous = filter;
        }
        if (previous != null) {
            registerTerminalFilter(previous);
        }
    }

    /** Told of the group's events; the group itself calls none. */
    public interface FilterGroupCallback {
    }
}
