// Stand-in for the filter chain runner of the camera SDK's GPU filter library (gpufilter, which
// neither the project nor a registry holds): it runs the given filters one after another as a group.
package gpufilter;

import java.util.List;

import project.android.imageprocessing.filter.b;

public class FilterRunner extends FilterGroup {
    public FilterRunner(List<? extends b> chain) {
        super(chain);
    }
}
