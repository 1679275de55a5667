// Stand-in for the desaturate filter of the image-processing library project.android.imageprocessing
// (a GL renderer that neither the project nor a registry holds): it keeps how much colour it takes out
// (0 none, 1 grey); it does not draw.
package project.android.imageprocessing.filter.effect;

import project.android.imageprocessing.filter.BasicFilter;

public class DesaturateFilter extends BasicFilter {
    public float amount;

    public void setAmount(float amount) {
        this.amount = amount;
        markAsDirty();
    }
}
