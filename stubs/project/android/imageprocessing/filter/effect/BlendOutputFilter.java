// Stand-in for the two-input blend filter of the image-processing library project.android.imageprocessing
// (a GL renderer that neither the project nor a registry holds): it keeps the blend and colour-grading
// values its shader reads; it does not draw.
package project.android.imageprocessing.filter.effect;

import project.android.imageprocessing.filter.MultiInputFilter;

public class BlendOutputFilter extends MultiInputFilter {
    public BlendOutputFilter() {
        super(2);
    }

    public boolean enabled;
    public float mixStrength;
    public float offsetX;
    public float offsetY;
    public float shadow;
    public float highlight;
    public float midtone;
    public float exposure;
    public float temperature;
}
