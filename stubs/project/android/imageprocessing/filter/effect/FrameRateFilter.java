// Stand-in for the two-input frame-rate effect of the image-processing library project.android.imageprocessing
// (a GL renderer that neither the project nor a registry holds): it keeps its mode and frame rate; it does
// not draw.
package project.android.imageprocessing.filter.effect;

import project.android.imageprocessing.filter.MultiInputFilter;

public class FrameRateFilter extends MultiInputFilter {
    public final int mode;
    public int frameRate;

    public FrameRateFilter(int mode) {
        super(2);
        this.mode = mode;
    }
}
