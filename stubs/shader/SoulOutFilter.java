// Plain stand-in for the recorder kit's soul-out effect filter (a GL effect filter that neither the project nor a registry holds): it takes
// its place in the effect list and the filter chain; it does not draw.
package shader;

import project.android.imageprocessing.filter.BasicFilter;

public class SoulOutFilter extends BasicFilter {
}
