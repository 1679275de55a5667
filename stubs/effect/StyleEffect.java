// Plain stand-in for the recorder kit's style effect filter (a GL effect filter that neither the project nor a registry holds): it takes
// its place in the effect list and the filter chain; it does not draw.
package effect;

import project.android.imageprocessing.filter.BasicFilter;

public class StyleEffect extends BasicFilter {
}
