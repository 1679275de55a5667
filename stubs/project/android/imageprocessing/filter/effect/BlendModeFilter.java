// Stand-in for the two-input blend effect of the image-processing library project.android.imageprocessing
// (a GL renderer that neither the project nor a registry holds), given under the short name a0_2 and
// named here by its use: blendMode is the blend mode (0 overlay, 1 blend). It does not draw.
package project.android.imageprocessing.filter.effect;

import project.android.imageprocessing.filter.BasicFilter;

public class BlendModeFilter extends BasicFilter {
    public int blendMode;
}
