// Plain stand-in for the camera SDK's mirror-image effect filter (a GL effect filter that neither the project nor a registry holds): it takes
// its place in the effect list and the filter chain; it does not draw.
package com.dorviria.mcamera.mask;

import project.android.imageprocessing.filter.BasicFilter;

public class MirrImageFrameFilter extends BasicFilter {
}
