// Stand-in for the two-input fade effect of the image-processing library project.android.imageprocessing
// (a GL renderer that neither the project nor a registry holds): it keeps the fade values and the frame
// rate its shader reads; it does not draw.
package project.android.imageprocessing.filter.effect;

import project.android.imageprocessing.filter.MultiInputFilter;

public class FadeFilter extends MultiInputFilter {
    public FadeFilter() {
        super(2);
    }

    public boolean fadeEnabled;
    public float fadeStrength;
    public float fadeOffset;
    public int frameRate;
}
