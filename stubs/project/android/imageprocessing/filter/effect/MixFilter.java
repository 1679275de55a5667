// Stand-in for the two-input mix filter of the image-processing library project.android.imageprocessing
// (a GL renderer that neither the project nor a registry holds): it keeps the mix values its shader reads
// (base, amount of the second input, offset); it does not draw.
package project.android.imageprocessing.filter.effect;

import project.android.imageprocessing.filter.MultiInputFilter;

public class MixFilter extends MultiInputFilter {
    public MixFilter() {
        super(2);
    }

    public float mixBase;
    public float mixAmount;
    public float mixOffset;
}
