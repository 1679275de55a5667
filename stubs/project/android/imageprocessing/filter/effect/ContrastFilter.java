// Stand-in for the two-input contrast effect of the image-processing library project.android.imageprocessing
// (a GL renderer that neither the project nor a registry holds): it keeps strength, spread and saturation
// values its shader reads; it does not draw.
package project.android.imageprocessing.filter.effect;

import project.android.imageprocessing.filter.MultiInputFilter;

public class ContrastFilter extends MultiInputFilter {
    public ContrastFilter() {
        super(2);
    }

    public float strength = 1.0f;
    public float inverseSpreadX = 1.0f;
    public float inverseSpreadY = 1.0f;
    public float saturation = 1.0f;
    public float saturationTarget = 1.0f;
    public float clampedStrength = 1.0f;
}
