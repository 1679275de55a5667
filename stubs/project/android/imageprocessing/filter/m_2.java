// Stand-in for the filter chain group of the image-processing library project.android.imageprocessing
// (a GL renderer that neither the project nor a registry holds), under its short name: the filters
// (X) are chained one into the next in the order given; i1 appends one at the end. It does not draw.
package project.android.imageprocessing.filter;

import java.util.ArrayList;
import java.util.List;

public class m_2 extends GroupFilter {
    public final ArrayList<b> X = new ArrayList<>();

    public m_2(List<? extends b> chain) {
        for (b filter : chain) {
            i1(filter);
        }
    }

    public void i1(b filter) {
        if (X.isEmpty()) {
            registerInitialFilter(filter);
        } else {
            b last = X.get(X.size() - 1);
            last.addTarget(filter);
            removeTerminalFilter(last);
        }
        X.add(filter);
        registerFilter(filter);
        registerTerminalFilter(filter);
    }
}
