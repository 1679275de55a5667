// Plain stand-in for the recorder kit's rain-on-window effect filter (a GL effect filter that neither the project nor a registry holds): it takes
// its place in the effect list and the filter chain; it does not draw.
package shader;

import project.android.imageprocessing.filter.BasicFilter;

public class RainWindowFilter extends BasicFilter {
}
