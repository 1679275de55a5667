// Stand-in for the timed effect group of the image-processing library project.android.imageprocessing
// (a GL renderer that neither the project nor a registry holds): it hands each frame's time stamp
// on to the filters registered as the effect's inner filters; it does not draw.
package project.android.imageprocessing.filter;

import java.util.ArrayList;
import java.util.List;

public class c_2 extends GroupFilter {
    public final List<BasicFilter> effectInnerFilters = new ArrayList<>();
    public void registerEffectInnerFilter(BasicFilter filter) {
        effectInnerFilters.add(filter);
    }

    @Override
    public void setTimeStamp(long timeMs) {
        super.setTimeStamp(timeMs);
        for (BasicFilter filter : effectInnerFilters) {
            filter.setTimeStamp(timeMs);
        }
    }
}
