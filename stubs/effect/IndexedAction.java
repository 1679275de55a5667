// Plain stand-in for the recorder kit's indexed frame effect filter (a GL effect filter that neither the project nor a registry holds): it takes
// its place in the effect list and the filter chain; it does not draw.
package effect;

import project.android.imageprocessing.filter.BasicFilter;

public class IndexedAction extends BasicFilter {
}
